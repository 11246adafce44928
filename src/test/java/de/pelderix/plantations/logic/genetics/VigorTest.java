/*
 * Checks how harvest quality and a roll in 0..1 move seed vigor up or down, and the quality factor
 * each vigor level gives.
 */
package de.pelderix.plantations.logic.genetics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VigorTest {

    @Test
    void highQualityMayRaiseSeedVigor() {
        // At quality 0.95 a roll of 0.49 raises vigor but 0.5 does not, and vigor 3 cannot rise
        // further.
        assertEquals(2, Vigor.ofSeeds(1, 0.95, 0.49));
        assertEquals(1, Vigor.ofSeeds(1, 0.95, 0.5));
        assertEquals(3, Vigor.ofSeeds(3, 1.2, 0.99));
        // below 0.75 no upgrade even though (0.74 - 0.7) × 2 exceeds the roll
        assertEquals(1, Vigor.ofSeeds(1, 0.74, 0.0));
    }

    @Test
    void lowQualityMayLowerSeedVigor() {
        // Below quality 0.4 a roll of 0.49 lowers vigor but 0.5 does not, 0.4 itself never lowers,
        // and vigor stops at 0.
        assertEquals(0, Vigor.ofSeeds(1, 0.39, 0.49));
        assertEquals(1, Vigor.ofSeeds(1, 0.39, 0.5));
        assertEquals(1, Vigor.ofSeeds(1, 0.4, 0.0));
        assertEquals(0, Vigor.ofSeeds(0, 0.1, 0.0));
    }

    @Test
    void qualityFactorFivePercentPerClampedLevel() {
        // Level 5 is held to 3, giving 1 + 3 × 0.05 = 1.15, and -1 is held to 0.
        assertEquals(1.15, Vigor.qualityFactor(3), 1e-9);
        assertEquals(1.15, Vigor.qualityFactor(5), 1e-9);
        assertEquals(1.0, Vigor.qualityFactor(-1), 1e-9);
    }
}
