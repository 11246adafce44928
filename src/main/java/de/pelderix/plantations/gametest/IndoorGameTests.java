package de.pelderix.plantations.gametest;

import de.pelderix.plantations.content.indoor.GrowLightBlock;
import de.pelderix.plantations.content.indoor.GrowLightBlockEntity;
import de.pelderix.plantations.content.indoor.GrowTent;
import de.pelderix.plantations.plant.GeneticCropBlock;
import de.pelderix.plantations.plant.Photoperiod;
import de.pelderix.plantations.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Indoor growing — tent physics in-world, and flowering that follows the
 * light schedule: a cannabis plant under 18/6 lights stays vegetative and
 * flowers once the lamp runs 12/12.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class IndoorGameTests {

    private static final String EMPTY = "empty_3x3";
    /** Garden bed position; the crop sits on top of it. */
    private static final BlockPos SOIL = new BlockPos(1, 1, 1);
    private static final BlockPos CROP = SOIL.above();
    /** Lamp position, just under the tent roof. */
    private static final BlockPos LIGHT = new BlockPos(1, 4, 1);
    /**
     * Crop age of the last vegetative stage; any higher age means the plant has flowered.
     */
    private static final int LAST_VEG = 4;

    private IndoorGameTests() {}

    /** A 3×3 tent (roof at y=5, walls at y=2..4) with a garden bed and the lamp at {@link #LIGHT}. */
    private static void buildTent(GameTestHelper helper) {
        // The roof spans all 3×3 columns at y=5. Walls fill y=2..4 on the eight outer columns
        // only, leaving the centre column open for the crop at y=2 and the lamp at y=4.
        for (int x = 0; x <= 2; x++) {
            for (int z = 0; z <= 2; z++) {
                helper.setBlock(new BlockPos(x, 5, z), ModBlocks.GROW_TENT_WALL.get());
                if (x == 1 && z == 1) continue;
                for (int y = 2; y <= 4; y++) {
                    helper.setBlock(new BlockPos(x, y, z), ModBlocks.GROW_TENT_WALL.get());
                }
            }
        }
        helper.setBlock(SOIL, ModBlocks.GARDEN_BED.get());
        // The lamp is placed already lit, so block light can reach the crop without any switching.
        helper.setBlock(LIGHT, ModBlocks.LED_LIGHT.get().defaultBlockState()
                .setValue(GrowLightBlock.LIT, true));
    }

    /** Random-ticks the crop up to {@code ticks} times and returns its age. */
    private static int grow(GameTestHelper helper, int ticks) {
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(CROP);
        for (int i = 0; i < ticks; i++) {
            BlockState state = level.getBlockState(abs);
            // Stops early once the block is no longer a crop.
            if (!(state.getBlock() instanceof CropBlock)) break;
            state.randomTick(level, abs, level.random);
        }
        return level.getBlockState(abs).getValue(CropBlock.AGE);
    }

    @GameTest(template = EMPTY, timeoutTicks = 200)
    public static void cannabisFlowersIndoorsOnTwelveTwelve(GameTestHelper helper) {
        buildTent(helper);
        helper.setBlock(CROP, ModBlocks.CANNABIS.get().getStateForAge(LAST_VEG));
        ServerLevel level = helper.getLevel();
        BlockPos abs = helper.absolutePos(CROP);

        helper.startSequence()
                .thenWaitUntil(() -> {
                    // Light updates arrive over later ticks, so the test waits until sky light has
                    // dropped and the lamp's light has reached the crop.
                    helper.assertTrue(level.getBrightness(LightLayer.SKY, abs) < 10
                                    && level.getBrightness(LightLayer.BLOCK, abs) >= 9,
                            "waiting for the tent to darken and the lamp to light");
                })
                .thenExecute(() -> {
                    helper.assertTrue(GrowTent.climate(level, abs).isPresent(), "the crop is inside the tent");

                    // Record the lamp switching off and back on to set the
                    // length of the dark period: 18/6 first, then 12/12.
                    GrowLightBlockEntity light = (GrowLightBlockEntity) helper.getBlockEntity(LIGHT);
                    long now = level.getGameTime();
                    // Off at now−6000 and on at now gives 6000 dark ticks, a quarter of a
                    // 24000-tick day: 18/6.
                    light.record(false, now - 6000L);
                    light.record(true, now);
                    helper.assertTrue(!Photoperiod.isShortDay(level, abs), "18/6 keeps cannabis vegetative");
                    // 3000 random ticks; the age must stay at LAST_VEG.
                    helper.assertTrue(grow(helper, 3000) == LAST_VEG, "under 18/6 the plant must not flower");

                    // Off at now−11999 and on at now+1 gives 12000 dark ticks, half a day: 12/12.
                    light.record(false, now - 12000L + 1);
                    light.record(true, now + 1);
                    helper.assertTrue(Photoperiod.isShortDay(level, abs), "12/12 gives short days");
                    helper.assertTrue(grow(helper, 3000) > LAST_VEG, "under 12/12 the plant should flower");
                }).thenSucceed();
    }

    @GameTest(template = EMPTY, timeoutTicks = 100)
    public static void growTentSetsTheClimate(GameTestHelper helper) {
        buildTent(helper);
        BlockPos abs = helper.absolutePos(CROP);
        double[] climate = GrowTent.climate(helper.getLevel(), abs)
                .orElseThrow(() -> new IllegalStateException("not inside the tent"));
        // climate() reports the tent's warmth plus the lamp's heat.
        helper.assertTrue(Math.abs(climate[0] - 0.9) < 1e-9 && climate[1] == 0.6,
                "a tent is 0.8 warm plus the LED's heat, got " + climate[0]);

        // Opening one side breaks the tent.
        helper.setBlock(new BlockPos(0, 2, 1), Blocks.AIR);
        helper.setBlock(new BlockPos(0, 3, 1), Blocks.AIR);
        helper.setBlock(new BlockPos(0, 4, 1), Blocks.AIR);
        // With the whole wall column at x=0, z=1 cleared from y=2 to y=4, the enclosure check must
        // fail.
        helper.assertTrue(GrowTent.climate(helper.getLevel(), abs).isEmpty(), "an open side is no tent");
        helper.succeed();
    }
}
