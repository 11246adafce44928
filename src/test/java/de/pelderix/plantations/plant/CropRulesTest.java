/*
 * Runs the mod's crops in a live server area. Each test plants on farmland, drives growth with
 * direct random ticks or breaks blocks, then counts ages, neighbouring plants or dropped items.
 * Config switches are off only inside switchedOff and are on otherwise. Outcomes are random, so
 * many ticks or breaks make the expected result near certain.
 */
package de.pelderix.plantations.plant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.plantations.OnServer;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.Test;

/** Crops on the started server: the config switches that stop them, and the yield that follows quality. */
class CropRulesTest {

    /**
     * Relative to the test area; plant turns it into absolute coordinates for direct calls on the
     * level.
     */
    private static final BlockPos CROP = new BlockPos(1, 1, 1);

    /** A crop in the given state on moist farmland; answers its absolute position. */
    private static BlockPos plant(GameTestHelper area, BlockState crop) {
        // Fully moist farmland under the crop, so lack of water does not hold growth back.
        area.setBlock(CROP.below(), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
        area.setBlock(CROP, crop);
        return area.absolutePos(CROP);
    }

    private static void randomTicks(ServerLevel level, BlockPos pos, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The state is read again each tick because growth replaces it.
            level.getBlockState(pos).randomTick(level, pos, level.random);
        }
    }

    private static int dropped(GameTestHelper area, Item item) {
        // Sums the stack counts of matching item entities within 3 blocks of the crop; items from
        // earlier breaks in the same test are counted too.
        return area.getLevel().getEntitiesOfClass(ItemEntity.class, new AABB(area.absolutePos(CROP)).inflate(3), e -> e.getItem().is(item))
                .stream().mapToInt(e -> e.getItem().getCount()).sum();
    }

    /** Runs the check with the switch off, then restores the switch. */
    private static void switchedOff(ModConfigSpec.BooleanValue value, Runnable check) {
        // The switch is set back to true, not to its earlier value, even when the check throws. A
        // failing assertion therefore cannot leave it off for later tests.
        value.set(false);
        try {
            check.run();
        } finally {
            value.set(true);
        }
    }

    @Test
    void disabledPlantDoesNotGrow() {
        GameTestHelper area = OnServer.area();
        BlockPos pos = plant(area, ModBlocks.CANNABIS.get().getStateForAge(0));
        // 100 random ticks with the switch off must leave age 0; the same number with the switch
        // on must grow the plant.
        switchedOff(PlantationsConfig.CANNABIS_ENABLED, () -> randomTicks(area.getLevel(), pos, 100));
        assertEquals(0, ModBlocks.CANNABIS.get().getAge(area.getLevel().getBlockState(pos)), "grew while disabled");
        randomTicks(area.getLevel(), pos, 100);
        assertTrue(ModBlocks.CANNABIS.get().getAge(area.getLevel().getBlockState(pos)) > 0, "did not grow when enabled");
    }

    @Test
    void fruitingDaturaSpreadsOnlyWhileSwitchedOn() {
        GameTestHelper area = OnServer.area();
        // Farmland covers all nine cells one level below the crop, giving spreading datura
        // somewhere to root.
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                area.setBlock(new BlockPos(x, 0, z), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE));
            }
        }
        BlockPos pos = plant(area, ModBlocks.DATURA.get().getStateForAge(6));
        switchedOff(PlantationsConfig.DATURA_SPREADS, () -> randomTicks(area.getLevel(), pos, 400));
        assertEquals(0, neighbours(area), "spread while switched off");
        randomTicks(area.getLevel(), pos, 400);
        assertTrue(neighbours(area) > 0, "never spread while switched on");
    }

    private static int neighbours(GameTestHelper area) {
        int weeds = 0;
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                // The centre cell (1, 1) holds the parent plant and is left out, so only the eight
                // neighbours count.
                weeds += (x != 1 || z != 1) && area.getBlockState(new BlockPos(x, 1, z)).is(ModBlocks.DATURA.get()) ? 1 : 0;
            }
        }
        return weeds;
    }

    @Test
    void grassDropsCannabisAndCloverSeedsOnlyWhileTheirSwitchesAreOn() {
        GameTestHelper area = OnServer.area();
        // Both switches are off together while the grass is broken. The later counts also include
        // that first round, whose seeds had to be zero.
        switchedOff(PlantationsConfig.CANNABIS_GRASS_SEED_DROPS, () -> switchedOff(PlantationsConfig.CLOVER_ENABLED, () -> breakGrass(area)));
        assertEquals(0, dropped(area, ModItems.CANNABIS_SEEDS.get()) + dropped(area, ModItems.CLOVER_SEEDS.get()), "seeds while switched off");
        breakGrass(area);
        assertTrue(dropped(area, ModItems.CANNABIS_SEEDS.get()) > 0, "no cannabis seeds");
        assertTrue(dropped(area, ModItems.CLOVER_SEEDS.get()) > 0, "no clover seeds");
    }

    private static void breakGrass(GameTestHelper area) {
        // Grass is planted and broken 300 times because seed drops are random, and each break
        // spawns its loot.
        for (int i = 0; i < 300; i++) {
            BlockPos pos = plant(area, Blocks.SHORT_GRASS.defaultBlockState());
            area.getLevel().destroyBlock(pos, true);
        }
    }

    @Test
    void harvestYieldFollowsQuality() {
        GameTestHelper area = OnServer.area();
        PlantCropBlock salvia = ModBlocks.SALVIA.get();
        // Dry farmland gives a poor quality, so a poor yield.
        area.setBlock(CROP.below(), Blocks.FARMLAND);
        double expected = 0;
        for (int i = 0; i < 200; i++) {
            area.setBlock(CROP, salvia.getStateForAge(7));
            BlockPos pos = area.absolutePos(CROP);
            // Quality is read before each break, since the block is gone afterwards.
            double quality = salvia.quality(area.getLevel(), pos, area.getBlockState(CROP), null);
            // The loot table drops 2 to 4 leaves before the quality scales them.
            expected += 3 * QualityModel.yieldMultiplier(quality) * salvia.yieldFactor(area.getBlockState(CROP), null);
            area.getLevel().destroyBlock(pos, true);
        }
        // Over 200 harvests, the counted leaves must come within 10% of the expected sum.
        assertEquals(expected, dropped(area, ModItems.FRESH_SALVIA_LEAF.get()), expected * 0.1);
    }
}
