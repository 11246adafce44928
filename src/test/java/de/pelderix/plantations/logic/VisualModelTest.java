/*
 * Checks how visual effect strength follows from amplifier, remaining ticks, a setting multiplier
 * and a photosensitive flag, and how approach steps a shown value toward a target.
 */
package de.pelderix.plantations.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VisualModelTest {

    @Test
    void strengthFromAmplifierAndSetting() {
        // A negative setting turns the effect off; amplifier -1 gives 0.4, amplifier 1 gives 0.7,
        // and amplifier 5 stays at 1.0 even with setting 2.
        assertEquals(0.0, VisualModel.strength(2, 0, true, -1, false));
        assertEquals(0.4, VisualModel.strength(-1, 0, true, 1, false), 1e-9);
        assertEquals(0.7, VisualModel.strength(1, 0, true, 1, false), 1e-9);
        assertEquals(1.0, VisualModel.strength(5, 0, true, 2, false), 1e-9);
        assertEquals(0.5, VisualModel.strength(2, 0, true, 0.5, false), 1e-9);
    }

    @Test
    void strengthFadesOverTheLastHundredTicks() {
        // With the third argument false, 50 ticks left halve the 0.7 of amplifier 1 to 0.35, 200
        // ticks left fade nothing, and negative ticks give 0.
        assertEquals(0.35, VisualModel.strength(1, 50, false, 1, false), 1e-9);
        assertEquals(1.0, VisualModel.strength(2, 200, false, 1, false), 1e-9);
        assertEquals(0.0, VisualModel.strength(2, -10, false, 1, false));
    }

    @Test
    void photosensitiveCapAppliesBeforeTheSetting() {
        // Amplifier 2 gives 0.5 at setting 0.5 without the flag but 0.25 with it, so the
        // photosensitive cap is taken before the setting multiplies.
        assertEquals(0.25, VisualModel.strength(2, 0, true, 0.5, true), 1e-9);
        assertEquals(0.4, VisualModel.strength(0, 0, true, 1, true), 1e-9);
    }

    @Test
    void approachNeverOvershoots() {
        // Each call moves at most the step toward the target and stops on it: from 0.9 the result
        // is 1.0, not 1.2.
        assertEquals(0.3, VisualModel.approach(0, 1, 0.3), 1e-9);
        assertEquals(1.0, VisualModel.approach(0.9, 1, 0.3));
        assertEquals(0.7, VisualModel.approach(1, 0, 0.3), 1e-9);
        assertEquals(0.0, VisualModel.approach(0.1, 0, 0.3));
        assertEquals(0.5, VisualModel.approach(0.5, 0.5, 0.3));
    }
}
