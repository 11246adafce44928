/*
 * Checks QualityModel: quality as the weighted mean of climate, soil and light scores times a
 * genetics factor, held under a cap and clamped to 0..1. Also checks the light score, the yield
 * multiplier and the rounding of quality into bands.
 */
package de.pelderix.plantations.logic.plant;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QualityModelTest {

    /**
     * A profile that varies only the last three arguments, the weights for climate, soil and
     * light.
     */
    static GrowthProfile weights(double climate, double soil, double light) {
        return new GrowthProfile(6000, 0, 1, 0, 1, 0, 100, 0, 15, false, 0, 0, 0, 0, 0, 0, 4, climate, soil, light);
    }

    @Test
    void qualityIsWeightedMeanTimesGeneticsCappedThenClamped() {
        var p = weights(2, 1, 1);
        // Weights of 2, 1 and 1 give (2 × 1 + 0.5 + 0) / 4 = 0.625. Genetics of 1.2 lift this to
        // 0.75, which the cap of 0.7 cuts. Genetics of 2 give 1.25, clamped to 1 under a cap of
        // 1.5.
        assertEquals(0.625, QualityModel.quality(p, 1.0, 0.5, 0.0, 1.0, 1.0), 1e-9);
        assertEquals(0.7, QualityModel.quality(p, 1.0, 0.5, 0.0, 1.2, 0.7), 1e-9);
        assertEquals(1.0, QualityModel.quality(p, 1.0, 0.5, 0.0, 2.0, 1.5), 1e-9);
        assertEquals(0.0, QualityModel.quality(p, 1.0, 0.5, 0.0, -1.0, 1.0));
        // All weights zero give 0 rather than a division by zero.
        assertEquals(0.0, QualityModel.quality(weights(0, 0, 0), 1, 1, 1, 1, 1));
    }

    @Test
    void lightFactorRunsFromPointSixToOneInsideTheRange() {
        assertEquals(0.0, QualityModel.lightFactor(4, 5, 15));
        assertEquals(0.0, QualityModel.lightFactor(16, 5, 15));
        // Inside the range the factor goes from 0.6 at the min to 1 at the max; a range of a
        // single value gives 1.
        assertEquals(0.6, QualityModel.lightFactor(5, 5, 15), 1e-9);
        assertEquals(1.0, QualityModel.lightFactor(15, 5, 15), 1e-9);
        assertEquals(1.0, QualityModel.lightFactor(7, 7, 7));
    }

    @Test
    void yieldMultiplierClampsQuality() {
        // The multiplier is 0.5 plus the quality clamped to 0..1, so it stays within 0.5..1.5.
        assertEquals(0.5, QualityModel.yieldMultiplier(-1));
        assertEquals(1.0, QualityModel.yieldMultiplier(0.5));
        assertEquals(1.5, QualityModel.yieldMultiplier(2));
    }

    @Test
    void bandRoundsToNearestStep() {
        // Bands are steps of 0.05: 0.73 rounds up to 0.75 and 0.72 rounds down to 0.7. Values
        // outside 0..1 clamp.
        assertEquals(0.75f, QualityModel.band(0.73));
        assertEquals(0.7f, QualityModel.band(0.72));
        assertEquals(1.0f, QualityModel.band(1.3));
        assertEquals(0.0f, QualityModel.band(-0.2));
    }
}
