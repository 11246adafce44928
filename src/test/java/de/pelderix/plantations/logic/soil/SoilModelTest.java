/*
 * Checks SoilModel: what plants can take up at a given pH, drought and salt stress, amendments and
 * watering, and time passing with rain or evaporation. Also covers soil life and its target, the
 * maturity levels gained on thriving beds, and the quality cap and growth boost a bed gives.
 */
package de.pelderix.plantations.logic.soil;

import static de.pelderix.plantations.logic.soil.SoilState.GARDEN_BED;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SoilModelTest {

    /**
     * Soil with P and K fixed at 30 and the other values as given.
     */
    static SoilState soil(double n, double organic, double life, double salinity, double ph, double moisture) {
        return new SoilState(n, 30, 30, organic, life, salinity, ph, moisture);
    }

    @Test
    void unmanagedSoil() {
        assertEquals(0.375, SoilModel.unmanagedSatisfaction(false, true), 1e-9);
        assertEquals(0.9, SoilModel.unmanagedSatisfaction(true, false), 1e-9);
        assertEquals(0.85, SoilModel.unmanagedQualityCap(true));
        assertEquals(0.6, SoilModel.unmanagedQualityCap(false));
    }

    @Test
    void availabilityIsFullInTheNeutralBandAndFallsOutside() {
        // Availability is full for pH 6 to 7 and falls by 0.35 per unit outside that band: pH 5
        // gives 0.65 and pH 9 gives 0.3.
        assertEquals(1.0, SoilModel.availability(6.0));
        assertEquals(1.0, SoilModel.availability(7.0));
        assertEquals(0.65, SoilModel.availability(5.0), 1e-9);
        assertEquals(0.3, SoilModel.availability(9.0), 1e-9);
    }

    @Test
    void droughtBelowDryAndBurnAboveSixty() {
        // Stress starts below moisture 20, and at 10 it is 0.5. Salt burn starts above salinity
        // 60, so 80 gives 0.5.
        assertEquals(0.0, SoilModel.droughtStress(soil(40, 30, 30, 0, 6.5, 20)));
        assertEquals(0.5, SoilModel.droughtStress(soil(40, 30, 30, 0, 6.5, 10)), 1e-9);
        assertEquals(0.0, SoilModel.burn(soil(40, 30, 30, 60, 6.5, 50)));
        assertEquals(0.5, SoilModel.burn(soil(40, 30, 30, 80, 6.5, 50)), 1e-9);
    }

    @Test
    void uptakeTakesUpToDemandAndStockAndAveragesDemandedNutrients() {
        var u = SoilModel.uptake(GARDEN_BED, new double[]{10, 0, 50}, 2);
        // N: 10 of 10 taken, bed loses 5; P not demanded; K: 30 of 50 taken, bed loses 15
        assertEquals(35, u.soil().n(), 1e-9);
        assertEquals(30, u.soil().p(), 1e-9);
        assertEquals(15, u.soil().k(), 1e-9);
        // Satisfaction averages only the demanded nutrients: (10/10 + 30/50) / 2 = 0.8. Moisture
        // also drops from 50 to 48.5.
        assertEquals(0.8, u.satisfaction(), 1e-9);
        assertEquals(48.5, u.soil().moisture(), 1e-9);
    }

    @Test
    void mycorrhizaClosesHalfTheAvailabilityGapAndReachesFurther() {
        var acid = soil(40, 30, 30, 0, 4.0, 50);
        double[] demand = {100, 0, 0};
        // At pH 4 availability is 0.3, so 40 × 0.3 of the 100 demanded gives 0.12. Mycorrhiza
        // closes half the gap, taking availability to 0.65.
        assertEquals(0.12, SoilModel.uptake(acid, demand, 1).satisfaction(), 1e-9);
        // 40 × 0.65 × 1.5 = 39
        assertEquals(0.39, SoilModel.uptake(acid, demand, 1, true).satisfaction(), 1e-9);
        // at full availability the reach cannot take more than the stock
        var u = SoilModel.uptake(GARDEN_BED, demand, 1, true);
        // Full availability with 1.5 times the reach asks for 60 N, but only the 40 in stock is
        // taken, leaving none.
        assertEquals(0.4, u.satisfaction(), 1e-9);
        assertEquals(0.0, u.soil().n());
    }

    @Test
    void applyAddsDeltasAndAddedSaltKillsLife() {
        // N goes 40 → 50 and pH 6.5 → 6.0. The added life of 5 is outweighed by the added salt of
        // 4, leaving life at 29.
        var s = SoilModel.apply(GARDEN_BED, new Amendment(10, 0, 0, 0, 5, 4, -0.5, 0));
        assertEquals(50, s.n(), 1e-9);
        assertEquals(29, s.life(), 1e-9);
        assertEquals(4, s.salinity(), 1e-9);
        assertEquals(6.0, s.ph(), 1e-9);
        // Removing salt takes salinity from 5 to 2 without harming life, and N stops at 100
        // instead of 105.
        var rinsed = SoilModel.apply(soil(95, 30, 30, 5, 6.5, 50), new Amendment(10, 0, 0, 0, 0, -3, 0, 0));
        assertEquals(2, rinsed.salinity(), 1e-9);
        assertEquals(30, rinsed.life(), 1e-9);
        assertEquals(100, rinsed.n(), 1e-9);
    }

    @Test
    void waterBeyondSaturationFlushesSalts() {
        // 90 + 30 overshoots saturation by 20, which flushes salinity from 10 to 4. 50 + 30 stays
        // below saturation and leaves salinity alone.
        var flushed = SoilModel.water(soil(40, 30, 30, 10, 6.5, 90), 30);
        assertEquals(100, flushed.moisture(), 1e-9);
        assertEquals(4, flushed.salinity(), 1e-9);
        var wet = SoilModel.water(soil(40, 30, 30, 10, 6.5, 50), 30);
        assertEquals(80, wet.moisture(), 1e-9);
        assertEquals(10, wet.salinity(), 1e-9);
    }

    @Test
    void passTimeInRainWetsLeachesMineralisesAndDriftsLife() {
        // Zero days return the same state instance.
        assertSame(GARDEN_BED, SoilModel.passTime(GARDEN_BED, 0, 1, true));
        // life target 30 × 0.9 + 10 - 30 × 1.2 = 1
        var s = SoilModel.passTime(soil(40, 30, 50, 30, 6.5, 50), 1, 1, true);
        // Rain saturates moisture and leaches salinity from 30 to 9.5. Life moves 5 per day toward
        // its target, and 2 organic mineralise into 1 N.
        assertEquals(100, s.moisture(), 1e-9);
        assertEquals(9.5, s.salinity(), 1e-9);
        assertEquals(45, s.life(), 1e-9);
        assertEquals(41, s.n(), 1e-9);
        assertEquals(28, s.organic(), 1e-9);
    }

    @Test
    void passTimeWhenDryEvaporatesByTemperatureOrganicAndMulch() {
        // 40 × (1 - 30 / 200) × 0.5 per day, for half a day
        var s = SoilModel.passTime(GARDEN_BED, 0.5, 1, false, true);
        // Half a day brings life 2.5 closer to 37, and mineralises 0.6 organic into 0.3 N.
        assertEquals(41.5, s.moisture(), 1e-9);
        assertEquals(32.5, s.life(), 1e-9);
        assertEquals(40.3, s.n(), 1e-9);
        assertEquals(29.4, s.organic(), 1e-9);
        // frost counts as 0; life stops at its target 37
        var cold = SoilModel.passTime(soil(40, 30, 35, 0, 6.5, 50), 1, -1, false);
        // Without mulch or warmth, moisture still falls by 17 in a day. Life would rise by 5 but
        // stops at its target.
        assertEquals(33, cold.moisture(), 1e-9);
        assertEquals(37, cold.life(), 1e-9);
    }

    @Test
    void lifeTargetFromOrganicMaturitySaltAndPenalties() {
        // The target is organic × 0.9 + 10, which is 37 for the garden bed, plus 10 per maturity
        // level: 57 at level 2.
        assertEquals(37, SoilModel.lifeTarget(GARDEN_BED), 1e-9);
        assertEquals(57, SoilModel.lifeTarget(GARDEN_BED, 2), 1e-9);
        // Moisture of 9.9 costs 20 and pH 4.9 costs 15. Salinity of 100 takes 120 off, clamping to
        // 0, and 90 + 10 + 50 = 150 clamps to 100.
        assertEquals(17, SoilModel.lifeTarget(soil(40, 30, 30, 0, 6.5, 9.9)), 1e-9);
        assertEquals(22, SoilModel.lifeTarget(soil(40, 30, 30, 0, 4.9, 50)), 1e-9);
        assertEquals(0, SoilModel.lifeTarget(soil(40, 30, 30, 100, 6.5, 50)));
        assertEquals(100, SoilModel.lifeTarget(soil(40, 100, 30, 0, 6.5, 50), 5));
    }

    @Test
    void harvestOnAThrivingBedAddsLifeAndMaturity() {
        var thriving = soil(40, 30, 40, 19.9, 6.5, 50);
        // Thriving needs life of at least 40 and salinity below 20.
        assertTrue(SoilModel.thriving(thriving));
        assertFalse(SoilModel.thriving(soil(40, 30, 39.9, 0, 6.5, 50)));
        assertFalse(SoilModel.thriving(soil(40, 30, 50, 20, 6.5, 50)));
        // A harvest on a thriving bed adds 5 life, 2 organic and one maturity level, up to level
        // 5. Other beds keep their life and level.
        var after = SoilModel.afterHarvest(thriving);
        assertEquals(45, after.life(), 1e-9);
        assertEquals(32, after.organic(), 1e-9);
        assertEquals(30, SoilModel.afterHarvest(GARDEN_BED).life(), 1e-9);
        assertEquals(5, SoilModel.matureAfterHarvest(thriving, 4));
        assertEquals(5, SoilModel.matureAfterHarvest(thriving, 5));
        assertEquals(3, SoilModel.matureAfterHarvest(GARDEN_BED, 3));
    }

    @Test
    void anyAddedSaltCostsOneMaturityLevel() {
        // Any positive salt amount costs one level, never going below 0; zero or a negative amount
        // leaves the level as it is.
        assertEquals(1, SoilModel.matureAfterSalts(2, 0.01));
        assertEquals(0, SoilModel.matureAfterSalts(0, 5));
        assertEquals(2, SoilModel.matureAfterSalts(2, 0));
        assertEquals(2, SoilModel.matureAfterSalts(2, -1));
    }

    @Test
    void qualityCapGrowsWithLifeAndMaturity() {
        var rich = soil(40, 30, 100, 0, 6.5, 50);
        // Life 100 gives a cap of 0.9, and life 50 with salinity 50 gives 0.825. Maturity 5 raises
        // the cap to 1.0, and higher levels keep it there.
        assertEquals(0.9, SoilModel.qualityCap(rich), 1e-9);
        assertEquals(1.0, SoilModel.qualityCap(rich, 5), 1e-9);
        assertEquals(1.0, SoilModel.qualityCap(rich, 9), 1e-9);
        assertEquals(0.825, SoilModel.qualityCap(soil(40, 30, 50, 50, 6.5, 50)), 1e-9);
    }

    @Test
    void growthBoostFromNitrogenAboveForty() {
        // N of 20 gives no boost. 20 points above 40 give 1.25, and 60 points above stop at 1.5.
        assertEquals(1.0, SoilModel.growthBoost(soil(20, 30, 30, 0, 6.5, 50)));
        assertEquals(1.25, SoilModel.growthBoost(soil(60, 30, 30, 0, 6.5, 50)), 1e-9);
        assertEquals(1.5, SoilModel.growthBoost(soil(100, 30, 30, 0, 6.5, 50)), 1e-9);
    }

    @Test
    void scaledOnlyScalesMineralNutrientsAndAddedLife() {
        // With a factor of 0.5 and a life factor of 2, N, P and K halve and life 8 doubles to 16,
        // while the other values stay. The second amendment, with life -4 and no salinity or pH,
        // comes back equal.
        assertEquals(new Amendment(5, 2.5, 2.5, 3, 16, 2, 0.5, 1),
                SoilModel.scaled(new Amendment(10, 5, 5, 3, 8, 2, 0.5, 1), 0.5, 2));
        var organic = new Amendment(10, 5, 5, 3, -4, 0, 0, 0);
        assertEquals(organic, SoilModel.scaled(organic, 0.5, 2));
    }
}
