/*
 * Game tests for the optional Farmer's Delight integration; loaded() asks the mod list for the
 * farmersdelight mod id, and every test here consults it. The recipe test runs in both setups and
 * requires each compat recipe to be present exactly when the mod is loaded. The other two tests
 * pass at once without the mod. With it, they look up its blocks and items by registry id, since
 * no classes from the mod are referenced.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.imo.ImoBoxBlock;
import de.pelderix.plantations.plant.PlantDefinition;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Live checks for the Farmer's Delight integration: the compat recipes load exactly when
 * FD is present, the Imo box takes FD's cooked rice, and FD's rich soils carry crops.
 *
 * <p>The checks that need FD pass without doing anything when it isn't loaded, so the
 * suite holds with and without the mod.
 */
@SuppressWarnings("deprecation")
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class FarmersDelightGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Paths under compat/farmersdelight/ in this mod's namespace; the first part of each names the
     * recipe kind.
     */
    private static final List<String> RECIPES = List.of(
            "cutting/dried_poppy_pod", "cutting/datura_pod",
            "cooking/poppy_seed_cake", "cooking/coca_tea");

    private FarmersDelightGameTests() {
    }

    private static boolean loaded() {
        return ModList.get().isLoaded("farmersdelight");
    }

    /** The recipes exist exactly when FD is there. */
    @GameTest(template = EMPTY)
    public static void recipesOnlyWithFarmersDelight(GameTestHelper helper) {
        RecipeManager recipes = helper.getLevel().getRecipeManager();
        for (String id : RECIPES) {
            // Looks the recipe up by its full id in the live recipe manager, so a recipe filtered
            // out at load shows as absent.
            boolean present = recipes.byKey(Plantations.id("compat/farmersdelight/" + id)).isPresent();
            // One comparison covers both directions; the message picks its wording from which side
            // failed, missing with the mod or loaded without it.
            helper.assertTrue(present == loaded(),
                    id + (loaded() ? " is missing with" : " loads without") + " Farmer's Delight");
        }
        // the knife tag holds our knife with or without FD
        helper.assertTrue(new ItemStack(ModItems.KNIFE.get()).is(ModTags.KNIVES),
                "the Harvest Knife counts as a c:tools/knife");
        helper.succeed();
    }

    /** With FD, cooked rice baits the Imo box and the bowl comes back. */
    @GameTest(template = EMPTY)
    public static void cookedRiceBaitsTheImoBox(GameTestHelper helper) {
        // Without the mod the test succeeds at once, so the suite still passes.
        if (!loaded()) {
            helper.succeed();
            return;
        }
        BlockPos box = new BlockPos(1, 2, 1);
        // Surroundings for the box: dirt directly beneath it and oak leaves at y=5, three blocks
        // above the box.
        helper.setBlock(box.below(), Blocks.DIRT);
        helper.setBlock(new BlockPos(1, 5, 1), Blocks.OAK_LEAVES);
        helper.setBlock(box, ModBlocks.IMO_BOX.get());

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // Resolved by id at run time; this only runs after loaded() has confirmed the mod.
        ItemStack rice = new ItemStack(BuiltInRegistries.ITEM.get(
                ResourceLocation.fromNamespaceAndPath("farmersdelight", "cooked_rice")));
        player.setItemInHand(InteractionHand.MAIN_HAND, rice);
        BlockPos abs = helper.absolutePos(box);
        // The same rice stack is both held and passed in, so consuming it here shows up in the
        // emptiness check below.
        helper.getLevel().getBlockState(abs).useItemOn(rice, helper.getLevel(), player,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false));

        helper.assertBlockProperty(box, ImoBoxBlock.STAGE, ImoBoxBlock.Stage.BAITED);
        // The stack object must be emptied in place, and exactly one bowl must end up in the
        // player's inventory.
        helper.assertTrue(rice.isEmpty() && player.getInventory().countItem(Items.BOWL) == 1,
                "the rice goes in, the bowl comes back");
        helper.succeed();
    }

    /** FD's rich soils are (and carry) real growing media for cultivation. */
    @GameTest(template = EMPTY)
    public static void richSoilCarriesCrops(GameTestHelper helper) {
        if (!loaded()) {
            helper.succeed();
            return;
        }
        BlockPos soil = new BlockPos(1, 1, 1);
        // Both soils reuse one position; each setBlock replaces the previous soil before it is
        // checked.
        for (String id : List.of("rich_soil", "rich_soil_farmland")) {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("farmersdelight", id));
            helper.setBlock(soil, block);
            BlockState state = helper.getLevel().getBlockState(helper.absolutePos(soil));
            // Each soil must carry both this mod's rich-soil tag and the default plant soil tag.
            helper.assertTrue(state.is(ModTags.RICH_SOILS) && state.is(PlantDefinition.DEFAULT_SOIL),
                    id + " is a rich growing medium");
            // Only asks whether a default cannabis state could survive on top of the soil; no
            // plant is placed.
            helper.assertTrue(ModBlocks.CANNABIS.get().defaultBlockState()
                            .canSurvive(helper.getLevel(), helper.absolutePos(soil.above())),
                    "cannabis grows on " + id);
        }
        helper.succeed();
    }
}
