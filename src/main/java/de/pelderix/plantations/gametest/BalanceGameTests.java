/*
 * Game tests that place a garden bed in an empty 3x3 template and measure how amendments change
 * its soil and growth. Each test sets the soil directly with a SoilState, applies fertilizer or
 * compost through SoilAmendments, and checks growthBoost, qualityCap or the soil values. The
 * second test changes global config values and resets them in a finally block, so a failed
 * assertion doesn't leave doubled settings behind for later tests.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.soil.SoilState;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilAmendments;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Game tests for the balance tuning knobs, measured in a world. */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class BalanceGameTests {

    /**
     * With template prefixing turned off, this name is looked up as is, without the class name in
     * front.
     */
    private static final String EMPTY = "empty_3x3";
    /**
     * Relative to the template, so the bed sits in the middle of the 3x3 area.
     */
    private static final BlockPos BED = new BlockPos(1, 1, 1);

    private BalanceGameTests() {}

    @GameTest(template = EMPTY)
    public static void fertilizedBedsGrowFaster(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity bed = helper.getBlockEntity(BED);

        // A plain bed grows at the normal speed; fertilizer should speed it up.
        bed.setSoil(new SoilState(30, 30, 30, 30, 30, 0, 6.5, 50));
        // An exact double comparison, so the plain state must produce exactly 1.0.
        helper.assertTrue(bed.growthBoost() == 1.0, "a plain bed grows at the normal speed");

        // The three applications add up on the same bed.
        for (int i = 0; i < 3; i++) {
            bed.apply(SoilAmendments.of(new ItemStack(ModItems.GROW_FERTILIZER.get())));
        }
        helper.assertTrue(bed.growthBoost() > 1.3,
                "three Grow (N 66) make it lush, a third faster: " + bed.growthBoost());
        helper.assertTrue(bed.qualityCap() < 0.85, "and keep it at the mineral cap: " + bed.qualityCap());
        helper.succeed();
    }

    /** Checks that the config multipliers scale what the amendments add. */
    @GameTest(template = EMPTY)
    public static void treeMultipliersScaleInputs(GameTestHelper helper) {
        helper.setBlock(BED, ModBlocks.GARDEN_BED.get());
        SoilBlockEntity bed = helper.getBlockEntity(BED);
        SoilState start = new SoilState(20, 20, 20, 30, 30, 0, 6.5, 50);

        // Set before the try, so the finally block resets them even if the first assertion throws.
        PlantationsConfig.MINERAL_STRENGTH.set(2.0);
        PlantationsConfig.LIVING_SOIL_GROWTH.set(2.0);
        try {
            bed.setSoil(start);
            bed.apply(SoilAmendments.of(new ItemStack(ModItems.GROW_FERTILIZER.get())));
            // With strength 2.0, nitrogen must rise by at least 24; starting from 20, it must
            // reach at least 43.99, where 0.01 allows for rounding.
            helper.assertTrue(bed.soil().n() >= start.n() + 24 - 0.01,
                    "doubled mineral strength doubles Grow's nitrogen: " + bed.soil());

            // Resets the soil so the compost check starts from the same state and doesn't depend
            // on Grow's result.
            bed.setSoil(start);
            bed.apply(SoilAmendments.of(new ItemStack(ModItems.COMPOST.get())));
            // Only soil life is multiplied; nitrogen stays within the plain gain.
            helper.assertTrue(bed.soil().life() >= start.life() + 6 - 0.01
                            && bed.soil().n() <= start.n() + 3 + 0.01,
                    "doubled living-soil growth doubles compost's soil life, not its nutrients: " + bed.soil());
        } finally {
            // Resets to 1.0, not to whatever value was set before the test.
            PlantationsConfig.MINERAL_STRENGTH.set(1.0);
            PlantationsConfig.LIVING_SOIL_GROWTH.set(1.0);
        }
        helper.succeed();
    }
}
