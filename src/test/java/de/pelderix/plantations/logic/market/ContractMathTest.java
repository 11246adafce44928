/*
 * Checks the seeded contract rolls and the reward and expiry penalty sums. Each roll is fixed by
 * two seeds and a range, so the loops sweep 500 first seeds to check bounds and that every value
 * can come up.
 */
package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import org.junit.jupiter.api.Test;

class ContractMathTest {

    @Test
    void rollIntCoversMinToMaxInclusive() {
        // A one-value range, or a maximum below the minimum, yields the minimum.
        assertEquals(5, ContractMath.rollInt(1, 1, 5, 5));
        assertEquals(5, ContractMath.rollInt(1, 1, 5, 3));
        var seen = new HashSet<Integer>();
        for (long seed = 0; seed < 500; seed++) {
            int r = ContractMath.rollInt(seed, 7, 2, 5);
            assertTrue(r >= 2 && r <= 5, "roll " + r);
            seen.add(r);
        }
        assertEquals(4, seen.size());
    }

    @Test
    void rollQualityStaysInRangeInStepsOfFiveHundredths() {
        for (long seed = 0; seed < 500; seed++) {
            double q = ContractMath.rollQuality(seed, 7, 0.3, 0.9);
            assertTrue(q >= 0.3 - 1e-9 && q <= 0.9 + 1e-9, "quality " + q);
            // Qualities fall on steps of 0.05, so q × 20 must be a whole number.
            assertEquals(Math.rint(q * 20), q * 20, 1e-9);
        }
        // A fixed range of 0.63 snaps to the nearest step, 0.65.
        assertEquals(0.65, ContractMath.rollQuality(1, 1, 0.63, 0.63), 1e-9);
    }

    @Test
    void rewardAndPenalty() {
        // 10 × 3 × 1.2 = 36 for the first case.
        assertEquals(36.0, ContractMath.reward(10, 3, 0.5, 1.2), 1e-9);
        assertEquals(45.0, ContractMath.reward(10, 3, 2.0, 1.0), 1e-9);
        // A tenth of 125 is 12.5, rounded up to 13, while 124 gives 12.4, rounded down to 12.
        assertEquals(13, ContractMath.expiryPenalty(125));
        assertEquals(12, ContractMath.expiryPenalty(124));
    }
}
