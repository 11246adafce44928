/*
 * Checks the greedy payout that splits a value into counts of coins, largest denomination first,
 * and keeps what cannot be paid as a remainder. Denominations may come in any order, and the list
 * passed in must keep its order after the call.
 */
package de.pelderix.plantations.logic.market;

import static org.junit.jupiter.api.Assertions.*;

import de.pelderix.plantations.logic.market.CurrencyMath.Count;
import de.pelderix.plantations.logic.market.CurrencyMath.Denomination;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CurrencyMathTest {

    static final Denomination FIVE = new Denomination("five", 5);
    static final Denomination TEN = new Denomination("ten", 10);
    static final Denomination TWENTY = new Denomination("twenty", 20);

    @Test
    void greedyLargestFirstWithRemainder() {
        // 37 paid from 20, 10 and 5 takes one of each and leaves 2 as the remainder.
        var given = new ArrayList<>(List.of(FIVE, TWENTY, TEN));
        var p = CurrencyMath.payout(37, given);
        assertEquals(List.of(new Count(TWENTY, 1), new Count(TEN, 1), new Count(FIVE, 1)), p.counts());
        assertEquals(2.0, p.remainder(), 1e-9);
        assertEquals(List.of(FIVE, TWENTY, TEN), given);
        // unused denominations are left out
        assertEquals(List.of(new Count(TWENTY, 2), new Count(FIVE, 1)), CurrencyMath.payout(45, given).counts());
    }

    @Test
    void valueJustUnderAMultipleKeepsItsUnit() {
        // 30 minus 1e-10 still pays three tens with remainder 0, so a tiny floating-point
        // shortfall does not cost a coin.
        var p = CurrencyMath.payout(30 - 1e-10, List.of(TEN));
        assertEquals(List.of(new Count(TEN, 3)), p.counts());
        assertEquals(0.0, p.remainder());
    }

    @Test
    void nothingToPayWith() {
        // With no denominations the whole value is the remainder, while a negative value leaves
        // remainder 0.
        var p = CurrencyMath.payout(12.5, List.of());
        assertTrue(p.counts().isEmpty());
        assertEquals(12.5, p.remainder());
        assertEquals(0.0, CurrencyMath.payout(-4, List.of(FIVE)).remainder());
    }
}
