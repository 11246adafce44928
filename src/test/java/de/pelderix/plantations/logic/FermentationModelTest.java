/*
 * Checks the fermentation speed curve over temperature and how a base tick count is divided by
 * that speed.
 */
package de.pelderix.plantations.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FermentationModelTest {

    @Test
    void speedRisesToOptimumAndSlowsWhenHot() {
        assertEquals(0.25, FermentationModel.speed(0.0));
        assertEquals(0.625, FermentationModel.speed(0.35), 1e-9);
        assertEquals(1.0, FermentationModel.speed(0.7), 1e-9);
        assertEquals(1.0, FermentationModel.speed(1.0), 1e-9);
        assertEquals(0.8, FermentationModel.speed(1.5), 1e-9);
        assertEquals(0.6, FermentationModel.speed(3.0), 1e-9);
    }

    @Test
    void ticksDivideBySpeedAndRoundUp() {
        // Speed at 0.0 is 0.25, as asserted above, so 100 base ticks become 100 / 0.25 = 400.
        assertEquals(400, FermentationModel.ticks(100, 0.0));
        assertEquals(12, FermentationModel.ticks(10, 1.25));
    }
}
