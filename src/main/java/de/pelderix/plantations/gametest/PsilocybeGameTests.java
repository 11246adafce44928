/*
 * Game tests that drive the mushroom blocks through the same useItemOn path a player's right-click
 * takes, using a mock survival player and item stacks built inside each test. Each test places
 * blocks in the empty 3x3 template, applies an item through use, then checks block state
 * properties or the player's inventory. colonisedJar supplies a jar that already counts as grown,
 * and findSporePrint reads back what a click gave the player. Random outcomes are retried in
 * capped loops, and the rain test resets the level's weather in a finally block so later tests
 * start dry.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.mycology.Culture;
import de.pelderix.plantations.mycology.MonotubBlock;
import de.pelderix.plantations.mycology.SemilanceataSpawner;
import de.pelderix.plantations.mycology.Species;
import de.pelderix.plantations.mycology.WoodChipsBlock;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class PsilocybeGameTests {
    /**
     * Template name for every test here; the class annotation turns off class-name prefixing, so
     * this string names the structure directly.
     */
    private static final String EMPTY = "empty_3x3";

    /**
     * Only static tests live here, so no instance is ever made.
     */
    private PsilocybeGameTests() {}

    /**
     * The culture's start time is set GRAIN_TICKS before the current game time, so code that
     * measures age from that start already sees a full grain run.
     */
    private static ItemStack colonisedJar(GameTestHelper helper, Species species) {
        ItemStack jar = new ItemStack(ModItems.GRAIN_SPAWN_JAR.get());
        // Old enough to be fully colonised: these tests are about species behaviour, not the clock.
        jar.set(ModComponents.CULTURE.get(),
                new Culture(species, helper.getLevel().getGameTime() - MycologyModel.GRAIN_TICKS, false));
        return jar;
    }

    /**
     * Simulates a click on the top face at the block's centre; the stack is also put in the main
     * hand so code that reads the held item sees the same stack. The click's result is ignored, so
     * tests judge only by the world and inventory afterwards.
     */
    private static void use(GameTestHelper helper, Player player, BlockPos pos, ItemStack stack) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(pos);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        level.getBlockState(abs).useItemOn(stack, level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(abs), Direction.UP, abs, false));
    }

    /** Returns the first inventory slot holding a spore print of any species, or -1 if none. */
    private static int findSporePrint(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Matches on item type only; the caller checks which species the print carries.
            if (player.getInventory().getItem(i).is(ModItems.SPORE_PRINT.get())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The wrong species is tried first, so a refusal shows up as an unchanged SUBSTRATE stage;
     * with the order reversed, the tub would already be colonising and the refusal could not be
     * seen.
     */
    @GameTest(template = EMPTY)
    public static void onlyCubensisGrowsInTheMonotub(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        BlockPos tub = new BlockPos(1, 1, 1);
        // Start from a monotub at the substrate stage.
        helper.setBlock(tub, ModBlocks.MONOTUB.get().defaultBlockState()
                .setValue(MonotubBlock.STAGE, MonotubBlock.Stage.SUBSTRATE));

        // Both jars come from colonisedJar, so the jar's age cannot be why a species is refused.
        use(helper, player, tub, colonisedJar(helper, Species.CYANESCENS));
        // Cyanescens is refused. Only cubensis runs there.
        helper.assertBlockProperty(tub, MonotubBlock.STAGE, MonotubBlock.Stage.SUBSTRATE);
        use(helper, player, tub, colonisedJar(helper, Species.CUBENSIS));
        helper.assertBlockProperty(tub, MonotubBlock.STAGE, MonotubBlock.Stage.COLONISING);
        helper.succeed();
    }

    /** Only cyanescens colonises wood chips, and its mycelium spreads to the neighbouring chips. */
    @GameTest(template = EMPTY)
    public static void onlyCyanescensColonisesWoodChipsAndSpreads(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        BlockPos bed = new BlockPos(1, 1, 1);
        BlockPos next = new BlockPos(2, 1, 1);
        // Two adjacent chip blocks, so spreading from the seeded bed has a target one block east.
        helper.setBlock(bed, ModBlocks.WOOD_CHIPS.get());
        helper.setBlock(next, ModBlocks.WOOD_CHIPS.get());

        // Cubensis goes first and must leave the bed uncolonised before cyanescens seeds it.
        use(helper, player, bed, colonisedJar(helper, Species.CUBENSIS));
        helper.assertBlockProperty(bed, WoodChipsBlock.COLONIZED, false);
        use(helper, player, bed, colonisedJar(helper, Species.CYANESCENS));
        helper.assertBlockProperty(bed, WoodChipsBlock.COLONIZED, true);

        // Mycelium runs along the bed. Spreading from
        // the block the jar seeded is luck of the draw, so give it a few tries.
        ServerLevel level = helper.getLevel();
        // Calls spread from the seeded block up to 200 times and stops as soon as the neighbour
        // turns colonised; the cap means bad luck ends in the failed assertion below instead of an
        // endless loop.
        for (int i = 0; i < 200 && !level.getBlockState(helper.absolutePos(next)).getValue(WoodChipsBlock.COLONIZED); i++) {
            ModBlocks.WOOD_CHIPS.get().spread(level, helper.absolutePos(bed), level.random);
        }
        helper.assertBlockProperty(next, WoodChipsBlock.COLONIZED, true);

        // But it does not fruit in a warm plain.
        helper.assertFalse(ModBlocks.WOOD_CHIPS.get().fruit(level, helper.absolutePos(bed)),
                "Cyanescens must not fruit in a warm plain");
        helper.succeed();
    }

    /** Paper on a wild cubensis gives a spore print; liberty caps give none. */
    @GameTest(template = EMPTY)
    public static void wildCubensisGivesSporePrintsButLibertyCapsDoNot(GameTestHelper helper) {
        var player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The mushroom sits at y=2 on a grass block at y=1.
        BlockPos mushroom = new BlockPos(1, 2, 1);
        helper.setBlock(mushroom.below(), Blocks.GRASS_BLOCK);

        helper.setBlock(mushroom, ModBlocks.PSILOCYBE_CUBENSIS.get());
        use(helper, player, mushroom, new ItemStack(Items.PAPER));
        // A slot of -1 means no print was found; the assertion tests slot >= 0 first, so getItem
        // is never called with -1.
        int slot = findSporePrint(player);
        helper.assertTrue(slot >= 0 && player.getInventory().getItem(slot).get(ModComponents.SPECIES.get()) == Species.CUBENSIS,
                "Paper on wild cubensis should give a cubensis spore print");

        // Clears the cubensis print so the liberty cap check cannot find it.
        player.getInventory().clearContent();
        helper.setBlock(mushroom, ModBlocks.PSILOCYBE_SEMILANCEATA.get());
        use(helper, player, mushroom, new ItemStack(Items.PAPER));
        helper.assertTrue(findSporePrint(player) < 0,
                "Liberty caps can't be cultivated, so they give no spore print");
        helper.succeed();
    }

    /** Liberty caps need rain: none appear in dry weather. */
    @GameTest(template = EMPTY)
    public static void libertyCapsOnlyAppearInTheRain(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // A grass floor under the whole spawn area.
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                helper.setBlock(new BlockPos(x, 1, z), Blocks.GRASS_BLOCK);
            }
        }
        // The spawn centre sits one block above the grass floor at y=1.
        BlockPos center = helper.absolutePos(new BlockPos(1, 2, 1));
        // Checked before any weather change, relying on the level starting without rain.
        helper.assertTrue(SemilanceataSpawner.trySpawnNear(level, center, level.random, 1) == 0,
                "No liberty caps in dry weather");

        // ServerLevel arguments are clear time 0, rain time 6000, raining true and thundering
        // false.
        level.setWeatherParameters(0, 6000, true, false);
        // Sets the rain level straight to full so the level reports rain at once instead of fading
        // in.
        level.setRainLevel(1.0F);
        try {
            // Spawning is random; give the RNG a few tries.
            int placed = 0;
            // Up to 20 attempts, stopping at the first that places anything.
            for (int i = 0; i < 20 && placed == 0; i++) {
                placed = SemilanceataSpawner.trySpawnNear(level, center, level.random, 1);
            }
            helper.assertTrue(placed > 0, "Liberty caps should appear on rained-on pasture grass");
        } finally {
            // Runs even when the assertion throws: 6000 ticks of clear weather with the rain level
            // at zero, so other tests in this level start dry.
            level.setWeatherParameters(6000, 0, false, false);
            level.setRainLevel(0.0F);
        }
        helper.succeed();
    }
}
