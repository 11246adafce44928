/*
 * Checks heat addition, held to 0..100, and its daily decay.
 */
package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HeatModelTest {

    @Test
    void addClampsToZeroAndMax() {
        assertEquals(60, HeatModel.add(50, 10), 1e-9);
        assertEquals(100, HeatModel.add(90, 20));
        assertEquals(0, HeatModel.add(10, -30));
    }

    @Test
    void decayKeepsSeventyPercentPerDay() {
        // Two days keep 0.7 × 0.7 = 0.49 of 100, and a negative day count leaves heat unchanged.
        assertEquals(49, HeatModel.decay(100, 2), 1e-9);
        assertEquals(100, HeatModel.decay(100, -1));
    }
}
