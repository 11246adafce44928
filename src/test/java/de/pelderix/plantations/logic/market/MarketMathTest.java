/*
 * Checks the market pricing helpers: quality and tier spreads, bundle price, demand drop and
 * recovery, the seeded daily price factor and hot item pick, and the heat penalty. The hash tests
 * sweep many days to check range, repeatability and spread, which a single value cannot show.
 */
package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import org.junit.jupiter.api.Test;

class MarketMathTest {

    @Test
    void qualityMultiplierClampsQuality() {
        // Quality is held to 0..1, mapping 0 to 0.5 and 1 to 1.5; 0.3 gives 0.8.
        assertEquals(0.5, MarketMath.qualityMultiplier(-0.5));
        assertEquals(0.8, MarketMath.qualityMultiplier(0.3), 1e-9);
        assertEquals(1.5, MarketMath.qualityMultiplier(2));
    }

    @Test
    void spreadsImproveWithClampedTier() {
        // Out-of-range tiers take the end values: selling runs from 0.85 to 1.05 and buying from
        // 1.25 down to 1.05, with tier 2 buying at 1.15.
        assertEquals(0.85, MarketMath.sellSpread(-2), 1e-9);
        assertEquals(1.05, MarketMath.sellSpread(9), 1e-9);
        assertEquals(1.25, MarketMath.buySpread(-1), 1e-9);
        assertEquals(1.15, MarketMath.buySpread(2), 1e-9);
        assertEquals(1.05, MarketMath.buySpread(7), 1e-9);
    }

    @Test
    void bundlePriceRoundsAndCostsAtLeastOne() {
        assertEquals(38, MarketMath.bundlePrice(10, 3, 0));
        // A price of 0.1 would round to 0, so it is raised to the minimum of 1.
        assertEquals(1, MarketMath.bundlePrice(0.1, 1, 0));
    }

    @Test
    void demandFallsBySoldShareDownToTheFloor() {
        // Selling 200 of 1000 takes 20% off, 1.0 to 0.8; a sale of 900 from 0.5 would drop below
        // 0.25 and stops at that floor, as does a zero total.
        assertEquals(0.8, MarketMath.demandAfterSale(1.0, 200, 1000), 1e-9);
        assertEquals(0.25, MarketMath.demandAfterSale(0.5, 900, 1000), 1e-9);
        assertEquals(0.25, MarketMath.demandAfterSale(1.0, 0, 0));
    }

    @Test
    void demandRecoversHalfTheGapPerDay() {
        // A full day of 24000 ticks closes half the gap to 1, so 0.5 becomes 0.75; half a day
        // closes 1 - √0.5 of it, and negative time changes nothing.
        assertEquals(0.75, MarketMath.recoveredDemand(0.5, 24_000), 1e-9);
        assertEquals(1 - 0.5 * Math.sqrt(0.5), MarketMath.recoveredDemand(0.5, 12_000), 1e-9);
        assertEquals(0.5, MarketMath.recoveredDemand(0.5, -100));
    }

    @Test
    void hashIsInUnitRangeAndMixesEveryInput() {
        double u = MarketMath.unitHash(1, 2, 3);
        // Changing any one of the three inputs must change the hash.
        assertNotEquals(u, MarketMath.unitHash(9, 2, 3));
        assertNotEquals(u, MarketMath.unitHash(1, 9, 3));
        assertNotEquals(u, MarketMath.unitHash(1, 2, 9));
        double min = 1, max = 0;
        for (long day = 0; day < 2000; day++) {
            double f = MarketMath.dailyFactor(42, day, "weed");
            assertTrue(f >= 0.85 && f < 1.15, "factor " + f);
            assertEquals(f, MarketMath.dailyFactor(42, day, "weed"));
            min = Math.min(min, f);
            max = Math.max(max, f);
        }
        // Over 2000 days the factor must come within 0.01 of both ends of 0.85..1.15, so the whole
        // band is used.
        assertTrue(min < 0.86 && max > 1.14, min + ".." + max);
    }

    @Test
    void hotIndexCoversEveryCandidate() {
        // With no candidates there is no hot item and the index is -1.
        assertEquals(-1, MarketMath.hotIndex(42, 1, 0));
        var seen = new HashSet<Integer>();
        for (long day = 0; day < 200; day++) {
            int i = MarketMath.hotIndex(42, day, 5);
            assertTrue(i >= 0 && i < 5);
            seen.add(i);
        }
        // Each of the 5 indices must appear within 200 days.
        assertEquals(5, seen.size());
    }

    @Test
    void heatPenaltyFallsToPointEight() {
        // Negative heat costs nothing, heat 50 leaves 0.9 of the price, and by heat 150 the
        // penalty stops at 0.8.
        assertEquals(1.0, MarketMath.heatPenalty(-10));
        assertEquals(0.9, MarketMath.heatPenalty(50), 1e-9);
        assertEquals(0.8, MarketMath.heatPenalty(150), 1e-9);
    }
}
