/*
 * Checks NutrientSolution, a volume of water holding N, P, K and salts at a pH. Covers its
 * concentration, mixing in water or an amendment, drawing a dose, and irrigating soil with that
 * dose.
 */
package de.pelderix.plantations.logic.soil;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NutrientSolutionTest {

    /**
     * An amendment carrying only N, P, salinity and pH.
     */
    static Amendment feed(double n, double p, double salinity, double ph) {
        return new Amendment(n, p, 0, 0, 0, salinity, ph, 0);
    }

    @Test
    void concentrationAndEc() {
        var s = new NutrientSolution(2000, 0, 0, 0, 5, 6.5);
        // Concentration is salts per 1000 of water, so 5 in 2000 gives 2.5, and the EC is a tenth
        // of that. An empty solution gives 0.
        assertEquals(2.5, s.concentration(), 1e-9);
        assertEquals(0.25, s.ec(), 1e-9);
        assertEquals(0.0, NutrientSolution.EMPTY.concentration());
    }

    @Test
    void addWaterMixesPhTowardsNeutral() {
        // Water mixes in at pH 6.5, weighted by volume: (1000 × 5.5 + 1000 × 6.5) / 2000 = 6.0.
        // Adding nothing to nothing keeps the pH.
        var s = new NutrientSolution(1000, 0, 0, 0, 5, 5.5).addWater(1000);
        assertEquals(2000, s.water(), 1e-9);
        assertEquals(6.0, s.ph(), 1e-9);
        assertEquals(5.0, new NutrientSolution(0, 0, 0, 0, 0, 5.0).addWater(0).ph());
    }

    @Test
    void dissolveWeakensPhShiftInLargeVolumesAndIgnoresNegativeNutrients() {
        // The pH shift is scaled by 1000 over the volume but never above the full shift. So -2 in
        // 4000 moves the pH by 0.5, while in 500 it moves by the full 2. The pH stops at 3.0.
        assertEquals(6.0, new NutrientSolution(4000, 0, 0, 0, 0, 6.5).dissolve(feed(0, 0, 0, -2)).ph(), 1e-9);
        assertEquals(4.5, new NutrientSolution(500, 0, 0, 0, 0, 6.5).dissolve(feed(0, 0, 0, -2)).ph(), 1e-9);
        assertEquals(3.0, new NutrientSolution(500, 0, 0, 0, 0, 3.5).dissolve(feed(0, 0, 0, -2)).ph(), 1e-9);
        // Negative N and negative salinity are ignored, while positive P adds: 10 + 3 = 13.
        var s = new NutrientSolution(1000, 10, 10, 0, 5, 6.5).dissolve(feed(-5, 3, -1, 0));
        assertEquals(10, s.n(), 1e-9);
        assertEquals(13, s.p(), 1e-9);
        assertEquals(5, s.salts(), 1e-9);
    }

    @Test
    void drawTakesAProportionalShare() {
        var s = new NutrientSolution(1000, 10, 20, 30, 5, 6.0);
        var d = s.draw(250);
        // Drawing a quarter of the water takes a quarter of N, P and K, and the rest keeps three
        // quarters of everything at the same pH.
        assertEquals(new NutrientSolution.Dose(250, 2.5, 5, 7.5, 6.0, 10), d.dose());
        assertEquals(new NutrientSolution(750, 7.5, 15, 22.5, 3.75, 6.0), d.rest());
        // Asking for more than the volume takes all of it; drawing zero returns the same solution
        // instance.
        var all = s.draw(2000);
        assertEquals(1000, all.dose().water(), 1e-9);
        assertEquals(0, all.rest().salts(), 1e-9);
        var none = s.draw(0);
        assertEquals(0, none.dose().water());
        assertSame(s, none.rest());
    }

    @Test
    void irrigateAddsWaterAndNutrientsAndMovesPhAndSalinityHalfway() {
        var soil = SoilState.GARDEN_BED;
        // A dose without water leaves the soil instance unchanged.
        assertSame(soil, NutrientSolution.irrigate(soil, new NutrientSolution.Dose(0, 5, 5, 5, 4, 50)));
        // 100 of water raises moisture from 50 to 60 and N from 40 to 45. pH and salinity move
        // halfway toward the dose: 6.5 → 6.0 and 0 → 5. Moisture stops at 100.
        var s = NutrientSolution.irrigate(soil, new NutrientSolution.Dose(100, 5, 0, 0, 5.5, 10));
        assertEquals(60, s.moisture(), 1e-9);
        assertEquals(45, s.n(), 1e-9);
        assertEquals(6.0, s.ph(), 1e-9);
        assertEquals(5, s.salinity(), 1e-9);
        assertEquals(100, NutrientSolution.irrigate(soil, new NutrientSolution.Dose(1000, 0, 0, 0, 6.5, 0)).moisture());
    }
}
