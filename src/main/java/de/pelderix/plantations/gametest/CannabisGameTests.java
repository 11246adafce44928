/*
 * Game tests for the cannabis crop block and its related content. Each crop test puts farmland at
 * SOIL and a cannabis state of a chosen age at CROP. It then breaks the crop with drops, or
 * applies bone meal to it, and checks the result. Drop checks look for item entities within two
 * blocks of CROP. Further tests cover the drying rack, ticked by hand until the fresh buds turn to
 * dried ones, and seeds dropped by breaking short grass.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.drying.DryingRackBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class CannabisGameTests {

    private static final String EMPTY = "empty_3x3";
    /**
     * Template-relative positions; the crop always sits directly above the soil block.
     */
    private static final BlockPos SOIL = new BlockPos(1, 0, 1);
    private static final BlockPos CROP = SOIL.above();

    private CannabisGameTests() {
    }

    @GameTest(template = EMPTY)
    public static void matureCropDropsBudsAndLeaves(GameTestHelper helper) {
        helper.setBlock(SOIL, Blocks.FARMLAND);
        // Age 7 is the mature age here, the same value the bone meal test waits for.
        helper.setBlock(CROP, ModBlocks.CANNABIS.get().getStateForAge(7));

        breakWithDrops(helper, CROP);

        helper.assertItemEntityPresent(ModItems.FRESH_CANNABIS_BUD.get(), CROP, 2.0);
        helper.assertItemEntityPresent(ModItems.CANNABIS_FAN_LEAF.get(), CROP, 2.0);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void immatureCropOnlyDropsSeed(GameTestHelper helper) {
        helper.setBlock(SOIL, Blocks.FARMLAND);
        // Age 3 is below maturity, so only the seed, and no bud, may drop.
        helper.setBlock(CROP, ModBlocks.CANNABIS.get().getStateForAge(3));

        breakWithDrops(helper, CROP);

        helper.assertItemEntityPresent(ModItems.CANNABIS_SEEDS.get(), CROP, 2.0);
        helper.assertItemEntityNotPresent(ModItems.FRESH_CANNABIS_BUD.get(), CROP, 2.0);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void boneMealGrowsCropToMaturity(GameTestHelper helper) {
        helper.setBlock(SOIL, Blocks.FARMLAND);
        helper.setBlock(CROP, ModBlocks.CANNABIS.get().getStateForAge(0));

        ServerLevel level = helper.getLevel();
        BlockPos pos = helper.absolutePos(CROP);
        // Bone meal is probabilistic, so apply it until the plant is mature
        // instead of relying on a fixed count.
        for (int i = 0; i < 20; i++) {
            BlockState state = level.getBlockState(pos);
            // Checking before each application stops the loop once the plant is mature; if twenty
            // rounds are not enough, the assertion below fails.
            if (state.getValue(CropBlock.AGE) == 7) {
                break;
            }
            // Calls the block's bone meal logic directly, so no bone meal item or player is
            // needed.
            ModBlocks.CANNABIS.get().performBonemeal(level, level.random, pos, state);
        }

        helper.assertBlockProperty(CROP, CropBlock.AGE, 7);
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void dryingRackDriesFreshBuds(GameTestHelper helper) {
        BlockPos rackPos = new BlockPos(1, 1, 1);
        helper.setBlock(rackPos, ModBlocks.DRYING_RACK.get());
        // The cast relies on the drying rack block creating this block entity at the position.
        DryingRackBlockEntity rack = (DryingRackBlockEntity) helper.getBlockEntity(rackPos);

        ItemStack fresh = new ItemStack(ModItems.FRESH_CANNABIS_BUD.get(), 4);
        helper.assertTrue(rack.canDry(fresh), "No drying recipe found for fresh cannabis buds");
        // Dried buds must be rejected, or the rack would keep processing its own output.
        helper.assertFalse(rack.canDry(new ItemStack(ModItems.DRIED_CANNABIS_BUD.get())),
                "Dried buds must not be dryable");

        rack.insert(fresh);

        ServerLevel level = helper.getLevel();
        BlockPos pos = helper.absolutePos(rackPos);
        // The rack is ticked by hand until the stack stops being fresh buds; the 10,000 cap ends
        // the test instead of looping forever if drying never finishes.
        for (int i = 0; i < 10_000 && rack.getStack().is(ModItems.FRESH_CANNABIS_BUD.get()); i++) {
            DryingRackBlockEntity.serverTick(level, pos, level.getBlockState(pos), rack);
        }

        // All 4 buds must come out dried together, so drying converts the whole stack, not one
        // item.
        helper.assertTrue(rack.getStack().is(ModItems.DRIED_CANNABIS_BUD.get())
                        && rack.getStack().getCount() == 4,
                "Expected 4 dried buds, got " + rack.getStack());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void grassSometimesDropsCannabisSeeds(GameTestHelper helper) {
        helper.setBlock(SOIL, Blocks.GRASS_BLOCK);
        // The seed drop is random, so grass is broken 400 times; dropped items pile up, and a
        // single seed among them passes.
        for (int i = 0; i < 400; i++) {
            helper.setBlock(CROP, Blocks.SHORT_GRASS);
            breakWithDrops(helper, CROP);
        }
        helper.assertItemEntityPresent(ModItems.CANNABIS_SEEDS.get(), CROP, 2.0);
        helper.succeed();
    }

    private static void breakWithDrops(GameTestHelper helper, BlockPos pos) {
        // Passing true makes the level spawn the block's drops as item entities, which the
        // assertions then look for.
        helper.getLevel().destroyBlock(helper.absolutePos(pos), true);
    }
}
