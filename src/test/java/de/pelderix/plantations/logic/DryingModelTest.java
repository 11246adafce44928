/*
 * Checks the drying formulas: how humidity and rain lower a harvest's quality and stretch its
 * drying time, and which arguments make the time calculation throw. Each case calls a static
 * method directly, so no game state or world is needed.
 */
package de.pelderix.plantations.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DryingModelTest {

    @Test
    void humidityAndRainCostQuality() {
        // Humidity up to 0.85 leaves quality untouched, while 0.86, just past it, already costs
        // 0.05.
        assertEquals(1.0, DryingModel.qualityAfterDrying(1.0, 0.85f, false), 1e-9);
        assertEquals(0.95, DryingModel.qualityAfterDrying(1.0, 0.86f, false), 1e-9);
        assertEquals(0.8, DryingModel.qualityAfterDrying(1.0, 0.9f, true), 1e-9);
        assertEquals(0.425, DryingModel.qualityAfterDrying(0.5, 0.5f, true), 1e-9);
        // A negative input quality comes back as zero, never below it.
        assertEquals(0.0, DryingModel.qualityAfterDrying(-1.0, 0.5f, false));
    }

    @Test
    void dryingTimeStretchesWithHumidityAndRain() {
        assertEquals(1000, DryingModel.dryingTicks(1000, 0.5f, true, 2));
        // Humidity outside 0..1 still gives a finite time: -1 expects 750 and 2 expects 1250 from
        // a base of 1000.
        assertEquals(750, DryingModel.dryingTicks(1000, -1f, false, 1));
        assertEquals(1250, DryingModel.dryingTicks(1000, 2f, false, 1));
        // 1.5 rounds up, and a tiny result still takes one tick
        assertEquals(2, DryingModel.dryingTicks(2, 0f, false, 1));
        assertEquals(1, DryingModel.dryingTicks(1, 0f, false, 1e6));
    }

    @Test
    void dryingTicksRejectsInvalidArguments() {
        assertThrows(IllegalArgumentException.class, () -> DryingModel.dryingTicks(0, 0.5f, false, 1));
        assertThrows(IllegalArgumentException.class, () -> DryingModel.dryingTicks(10, 0.5f, false, 0));
        assertThrows(IllegalArgumentException.class, () -> DryingModel.dryingTicks(10, 0.5f, false, Double.NaN));
    }
}
