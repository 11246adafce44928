package de.pelderix.plantations.logic.market;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Denomination payout. Pure: split a credit amount into denomination counts,
 * largest first.
 */
public final class CurrencyMath {

    private CurrencyMath() {
    }

    public record Denomination(String id, long value) {
        public Denomination {
            if (value <= 0) {
                throw new IllegalArgumentException("denomination value must be positive: " + id);
            }
        }
    }

    public record Count(Denomination denomination, long count) {
    }

    public record Payout(List<Count> counts, double remainder) {
    }

    /**
     * Greedy largest-first split. Returns the counts and whatever cannot
     * be paid out (no denominations configured, or a remainder below the
     * smallest denomination).
     */
    public static Payout payout(double value, List<Denomination> denominations) {
        // Sorts a copy, so the caller's list is untouched. Equal values keep their list order.
        List<Denomination> sorted = new ArrayList<>(denominations);
        sorted.sort(Comparator.comparingLong(Denomination::value).reversed());
        double left = Math.max(0.0, value);
        List<Count> counts = new ArrayList<>();
        for (Denomination d : sorted) {
            // The 1e-9 nudge stops a value just under a multiple from losing a unit. For example,
            // 37 over 20, 10 and 5 gives one of each with remainder 2.
            long n = (long) Math.floor((left + 1e-9) / d.value());
            if (n > 0) {
                counts.add(new Count(d, n));
                left -= n * (double) d.value();
            }
        }
        // The nudge can leave a tiny negative remainder, which is reported as zero.
        return new Payout(counts, Math.max(0.0, left));
    }
}
