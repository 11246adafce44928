/*
 * Checks GrowthModel's arithmetic against the shared profile P: how a factor falls outside its
 * range, the light gate in front of the climate and altitude factors, the chance of growth per
 * random tick, and the photoperiod gate before flowering.
 */
package de.pelderix.plantations.logic.plant;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GrowthModelTest {

    /** Temperature 0.5..1, downfall 0.4..0.8, altitude 60..120, light 9..15, photoperiod, flowering from 4. */
    static final GrowthProfile P = new GrowthProfile(6000, 0.5, 1.0, 0.4, 0.8, 60, 120, 9, 15, true,
            1, 1, 1, 2, 2, 2, 4, 1, 1, 1);

    @Test
    void rangeFactorIsOneInsideAndFallsLinearlyToTheFloor() {
        // Both ends of the range count as inside, so the factor is exactly 1 there.
        assertEquals(1.0, GrowthModel.rangeFactor(0.5, 0.5, 1.0, 0.5));
        assertEquals(1.0, GrowthModel.rangeFactor(1.0, 0.5, 1.0, 0.5));
        // The fourth argument is the tolerance. 0.25 past the max over a tolerance of 0.5 is
        // halfway from 1 down to the floor of 0.25, so 1 - 0.5 × 0.75 = 0.625. The same distance
        // below the min gives the same value.
        assertEquals(0.625, GrowthModel.rangeFactor(1.25, 0.5, 1.0, 0.5), 1e-9);
        assertEquals(0.625, GrowthModel.rangeFactor(0.25, 0.5, 1.0, 0.5), 1e-9);
        // A full tolerance or more past the range lands on the floor of 0.25 instead of zero. With
        // zero tolerance, any step past the range does the same.
        assertEquals(0.25, GrowthModel.rangeFactor(2.0, 0.5, 1.0, 0.5), 1e-9);
        assertEquals(0.25, GrowthModel.rangeFactor(1.01, 0.5, 1.0, 0.0), 1e-9);
    }

    @Test
    void environmentNeedsLightAndMultipliesClimateAndAltitude() {
        // Light 8 and light 16 lie outside P's band of 9..15 and give zero even with climate and
        // altitude inside their ranges; 9 and 15 themselves pass.
        assertEquals(0.0, GrowthModel.environment(P, 0.7, 0.5, 80, 8));
        assertEquals(0.0, GrowthModel.environment(P, 0.7, 0.5, 80, 16));
        assertEquals(1.0, GrowthModel.environment(P, 0.7, 0.5, 80, 9), 1e-9);
        assertEquals(1.0, GrowthModel.environment(P, 0.7, 0.5, 80, 15), 1e-9);
        // downfall 0.15 past its range over a tolerance of 0.3
        assertEquals(0.625, GrowthModel.environment(P, 0.7, 0.95, 80, 12), 1e-9);
        // temperature 0.625 times altitude 40 blocks above the range, at the floor
        assertEquals(0.15625, GrowthModel.environment(P, 1.25, 0.5, 160, 12), 1e-9);
        // climateMatch is the temperature factor times the downfall factor, without light or
        // altitude.
        assertEquals(0.625 * 0.625, GrowthModel.climateMatch(P, 1.25, 0.95), 1e-9);
    }

    @Test
    void chancePerRandomTickIsZeroWithoutEnvironmentAndCapsAtOne() {
        // A negative environment gives a chance of zero rather than a negative one. The fast
        // profile's smaller first value pushes the chance past 1, where it is capped.
        assertEquals(0.2275556, GrowthModel.chancePerRandomTick(P, 1.0), 1e-6);
        assertEquals(0.0, GrowthModel.chancePerRandomTick(P, -0.5));
        var fast = new GrowthProfile(1000, 0, 1, 0, 1, 0, 100, 0, 15, false, 0, 0, 0, 0, 0, 0, 4, 1, 1, 1);
        assertEquals(1.0, GrowthModel.chancePerRandomTick(fast, 1.0));
    }

    @Test
    void photoperiodPlantsNeedShortDaysOnlyToEnterFlowering() {
        // Under P, flowering starts at stage 4. Growing past stage 3 therefore needs short days,
        // while earlier stages grow without them. A profile without the photoperiod flag may pass
        // stage 3 on long days.
        assertTrue(GrowthModel.mayGrowPast(P, 2, false));
        assertFalse(GrowthModel.mayGrowPast(P, 3, false));
        assertTrue(GrowthModel.mayGrowPast(P, 3, true));
        var dayNeutral = new GrowthProfile(6000, 0, 1, 0, 1, 0, 100, 0, 15, false, 0, 0, 0, 0, 0, 0, 4, 1, 1, 1);
        assertTrue(GrowthModel.mayGrowPast(dayNeutral, 3, false));
    }
}
