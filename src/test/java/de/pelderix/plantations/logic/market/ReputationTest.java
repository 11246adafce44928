/*
 * Checks reputation tier thresholds, progress within a tier, and the highest market tier each
 * reputation tier may sell.
 */
package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReputationTest {

    @Test
    void thresholdsAndNamesClampTheTier() {
        assertEquals(0, Reputation.threshold(-1));
        // Tiers below 0 take the first threshold, 0, and tiers past the last take the last, 12000.
        assertEquals(1000, Reputation.threshold(2));
        assertEquals(12_000, Reputation.threshold(9));
    }

    @Test
    void progressTowardsTheNextTier() {
        // 625 lies halfway between 250 and 1000, 250 is the start of its tier, and 12000, the top,
        // counts as full.
        assertEquals(0.5, Reputation.progress(625), 1e-9);
        assertEquals(0.0, Reputation.progress(250), 1e-9);
        assertEquals(1.0, Reputation.progress(12_000));
    }

    @Test
    void maxSellableTier() {
        // Tiers at 0 and below sell T1, tier 1 allows T2 and tier 2 allows T3.
        assertEquals(MarketTier.T1, Reputation.maxSellableTier(-3));
        assertEquals(MarketTier.T1, Reputation.maxSellableTier(0));
        assertEquals(MarketTier.T2, Reputation.maxSellableTier(1));
        assertEquals(MarketTier.T3, Reputation.maxSellableTier(2));
    }
}
