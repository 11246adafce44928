/*
 * Game tests for the after-harvest steps: drying buds on a rack, curing them in a jar, grinding
 * wheat in a mortar and rolling a joint from a crafting recipe. Each test puts its block at the
 * same POS and drives it directly, by ticking the rack, burping the jar, using the mortar as a
 * mock player, or matching and assembling the recipe itself. rewind edits the jar's saved data to
 * move its cycle start into the past, so curing and neglect are simulated without waiting. Quality
 * rides on each stack as a data component and is read through quality at every stage.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.drying.DryingRackBlockEntity;
import de.pelderix.plantations.content.processing.CuringJarBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The post-harvest chain: dry → cure in a jar, the mortar, and the quality carried into finished
 * products.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class ProcessingGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Each test places its block here, and the curing test replaces the rack with the jar at this
     * spot.
     */
    private static final BlockPos POS = new BlockPos(1, 1, 1);

    private ProcessingGameTests() {}

    /** Rewinds the jar's cycle start so its next update acts as if real time had passed. */
    private static void rewind(GameTestHelper helper, CuringJarBlockEntity jar, long ticks) {
        RegistryAccess registries = helper.getLevel().registryAccess();
        // Saves the jar's own fields to a tag without the metadata, so only those fields are
        // edited.
        CompoundTag tag = jar.saveWithoutMetadata(registries);
        // Subtracting moves the start earlier; a start of 1000 rewound by 6000 becomes -5000.
        tag.putLong("cycle_start", tag.getLong("cycle_start") - ticks);
        // Loading the edited tag back makes the jar's next burp or update see the earlier start.
        jar.loadWithComponents(tag, registries);
    }

    private static float quality(ItemStack stack) {
        // Returns -1 when the stack has no QUALITY, so a missing value fails any check against a
        // positive threshold.
        return stack.getOrDefault(ModMarket.QUALITY.get(), -1F);
    }

    /**
     * Fresh buds dry on the rack and cure in the jar, gaining quality; a jar left closed too long
     * loses quality again.
     */
    @GameTest(template = EMPTY)
    public static void budsGoFreshDriedCured(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        helper.setBlock(POS, ModBlocks.DRYING_RACK.get());
        DryingRackBlockEntity rack =
                (DryingRackBlockEntity)
                        helper.getBlockEntity(POS);

        ItemStack fresh = new ItemStack(ModItems.FRESH_CANNABIS_BUD.get(), 4);
        // Starting quality 0.6, the baseline the curing check later has to beat.
        fresh.set(ModMarket.QUALITY.get(), 0.6f);
        rack.insert(fresh);

        BlockPos rackAbs = helper.absolutePos(POS);
        // Ticks the rack by hand until it no longer holds fresh buds, capped at 10000 ticks so a
        // rack that never dries cannot hang the test.
        for (int i = 0; i < 10000 && rack.getStack().is(ModItems.FRESH_CANNABIS_BUD.get()); i++) {
            DryingRackBlockEntity.serverTick(level, rackAbs,
                    level.getBlockState(rackAbs), rack);
        }
        // Copied so the dried stack is kept apart from the rack, which the jar replaces next.
        ItemStack dried = rack.getStack().copy();
        helper.assertTrue(dried.is(ModItems.DRIED_CANNABIS_BUD.get()),
                "The rack should dry the buds, got " + dried);

        // Cure: three burp cycles raise quality.
        helper.setBlock(POS, ModBlocks.CURING_JAR.get());
        CuringJarBlockEntity jar = (CuringJarBlockEntity) helper.getBlockEntity(POS);
        // A curing recipe must exist for the dried buds before insert is tried.
        helper.assertTrue(jar.recipeFor(dried).isPresent(), "No curing recipe for dried buds");
        jar.insert(dried, level);
        // Each pass moves the cycle start back 6000 ticks and then burps, so three full cycles
        // count as elapsed.
        for (int cycle = 0; cycle < 3; cycle++) {
            rewind(helper, jar, 6000L);
            jar.burp(level);
        }
        ItemStack cured = jar.stack();
        // The count must stay at 4 through curing while the item changes to cured buds.
        helper.assertTrue(cured.is(ModItems.CURED_CANNABIS_BUD.get()) && cured.getCount() == 4,
                "Expected 4 cured buds, got " + cured);
        // Strictly above 0.65000004, which lies above the 0.6 start, so quality must have risen.
        helper.assertTrue(quality(cured) > 0.65000004F,
                "Curing should raise quality above 60 %, got " + quality(cured));

        // Neglect: a jar left unburped for a long time loses quality.
        float before = quality(cured);
        // A single 54000-tick rewind with no burp in between, followed by update instead of burp.
        rewind(helper, jar, 54000L);
        jar.update(level);
        helper.assertTrue(quality(jar.stack()) < before,
                "A jar left closed too long should lose quality: " + before + " -> "
                        + quality(jar.stack()));
        helper.succeed();
    }

    /** The mortar grinds wheat on use: three turns grind one wheat into wheat bran. */
    @GameTest(template = EMPTY)
    public static void mortarGrindsWheatIntoBran(GameTestHelper helper) {
        helper.setBlock(POS, ModBlocks.MORTAR_AND_PESTLE.get());
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Two wheat, so after one is ground one must remain in hand.
        ItemStack wheat = new ItemStack(Items.WHEAT, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, wheat);

        BlockPos abs = helper.absolutePos(POS);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false);
        // Three uses of the held wheat on the top face, with the block state read again each time.
        for (int i = 0; i < 3; i++) {
            helper.getLevel().getBlockState(abs).useItemOn(wheat, helper.getLevel(), player,
                    InteractionHand.MAIN_HAND, hit);
        }
        helper.assertTrue(wheat.getCount() == 1,
                "Three turns should grind one wheat, left " + wheat.getCount());
        // The bran is counted in the player's inventory, not in the hand stack.
        helper.assertTrue(player.getInventory().countItem(ModItems.WHEAT_BRAN.get()) == 1,
                "Expected one wheat bran");
        helper.succeed();
    }

    /** The joint takes the quality of the bud it's rolled from. */
    @GameTest(template = EMPTY)
    public static void jointTakesTheBudsQuality(GameTestHelper helper) {
        // Looks up the recipe by id and keeps it only if it is a crafting recipe; otherwise
        // orElseThrow makes the test fail with an exception.
        RecipeHolder<?> recipe = helper.getLevel()
                .getRecipeManager()
                .byKey(Plantations.id("joint"))
                .filter(r -> r.value() instanceof CraftingRecipe)
                .orElseThrow();
        ItemStack bud = new ItemStack(ModItems.CURED_CANNABIS_BUD.get());
        bud.set(ModMarket.QUALITY.get(), 0.85F);
        // A two-wide, one-high grid: rolling paper first, then the bud.
        CraftingInput input = CraftingInput.of(2, 1, List.of(
                new ItemStack(ModItems.ROLLING_PAPER.get()), bud));
        CraftingRecipe crafting =
                (CraftingRecipe) recipe.value();
        // matches is checked first, since assemble on its own would not show the layout is
        // accepted.
        helper.assertTrue(crafting.matches(input, helper.getLevel()),
                "Cured buds should roll a joint");
        ItemStack joint = crafting.assemble(input, helper.getLevel().registryAccess());
        // The joint's quality must be within 0.0001 of the bud's 0.85.
        helper.assertTrue(Math.abs(quality(joint) - 0.85F) < 0.0001,
                "The joint should take the bud's quality, got " + quality(joint));
        helper.succeed();
    }
}
