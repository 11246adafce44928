package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ReputationTest {

    @Test
    void tierForEachThreshold() {
        assertEquals(0, Reputation.tierFor(249));
        assertEquals(1, Reputation.tierFor(250));
        assertEquals(1, Reputation.tierFor(999));
        assertEquals(2, Reputation.tierFor(1000));
        assertEquals(3, Reputation.tierFor(4000));
        assertEquals(3, Reputation.tierFor(11_999));
        assertEquals(4, Reputation.tierFor(12_000));
    }

    @Test
    void thresholdsAndNamesClampTheTier() {
        assertEquals(0, Reputation.threshold(-1));
        assertEquals(1000, Reputation.threshold(2));
        assertEquals(12_000, Reputation.threshold(9));
        assertEquals("newcomer", Reputation.name(-1));
        assertEquals("trusted", Reputation.name(2));
        assertEquals("kingpin", Reputation.name(7));
    }

    @Test
    void progressTowardsTheNextTier() {
        assertEquals(0.5, Reputation.progress(625), 1e-9);
        assertEquals(0.0, Reputation.progress(250), 1e-9);
        assertEquals(1.0, Reputation.progress(12_000));
    }

    @Test
    void maxSellableTier() {
        assertEquals(MarketTier.T1, Reputation.maxSellableTier(-3));
        assertEquals(MarketTier.T1, Reputation.maxSellableTier(0));
        assertEquals(MarketTier.T2, Reputation.maxSellableTier(1));
        assertEquals(MarketTier.T3, Reputation.maxSellableTier(2));
    }
}
