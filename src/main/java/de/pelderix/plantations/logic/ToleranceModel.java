package de.pelderix.plantations.logic;

/**
 * Tolerance, withdrawal and overdose math. Pure.
 *
 * <ul>
 *   <li>Tolerance decays over elapsed time and dulls the effects.
 *   <li>Withdrawal has no symptoms below {@link #WITHDRAWAL_THRESHOLD}.
 *   <li>The overdose floor grows with tolerance.
 * </ul>
 */
public final class ToleranceModel {

    /** Effect-dulling at full tolerance: a hardened user still gets ~30% of a dose. */
    public static final double MAX_DULLING = 0.7;
    /** Below this dependency there are no symptoms at all. */
    public static final double WITHDRAWAL_THRESHOLD = 0.3;
    /** Overdose damage just over the floor. */
    public static final double OVERDOSE_BASE_DAMAGE = 4.0;
    /** Damage added per unit of fractional excess over the floor. */
    public static final double OVERDOSE_DAMAGE_PER_EXCESS = 20.0;

    private ToleranceModel() {
    }

    /**
     * Exponential decay over elapsed ticks with a half-life.
     *
     * @param value         the stored level
     * @param elapsed       ticks since the level was last touched
     * @param halfLifeTicks ticks for the level to halve
     */
    public static double decay(double value, long elapsed, double halfLifeTicks) {
        // Non-positive elapsed time or half-life return the value unchanged, so a negative elapsed
        // never grows it and a zero half-life never divides.
        if (elapsed <= 0 || halfLifeTicks <= 0) {
            return value;
        }
        // Two half-lives quarter the value: 0.8 becomes 0.2.
        return value * Math.pow(0.5, elapsed / halfLifeTicks);
    }

    /**
     * Tolerance after one more dose: the gain shrinks as tolerance nears its
     * ceiling of 1.0.
     *
     * @param amount gain fraction, clamped to [0, 1]
     */
    public static double rise(double tolerance, double amount) {
        double a = Math.max(0.0, Math.min(1.0, amount));
        // Each dose closes a share of the remaining gap to 1.0: tolerance 0.5 with amount 0.4
        // becomes 0.7.
        return Math.min(1.0, tolerance + a * (1.0 - tolerance));
    }

    /**
     * The multiplier effect strengths are scaled by at the given tolerance.
     */
    public static double effectFactor(double tolerance) {
        double t = Math.max(0.0, Math.min(1.0, tolerance));
        // Zero tolerance keeps the full effect (1.0); full tolerance keeps 0.3.
        return 1.0 - MAX_DULLING * t;
    }

    /**
     * Withdrawal severity 0-based for a dependency, capped by the substance's
     * declared max. Returns -1 below the symptom threshold or for a negative max.
     */
    public static int withdrawalLevel(double dependency, int maxWithdrawalLevel) {
        if (dependency < WITHDRAWAL_THRESHOLD || maxWithdrawalLevel < 0) {
            return -1;
        }
        // The bands are [0.3, 0.55) → 0, [0.55, 0.8) → 1, and 0.8 and up → 2.
        int level = dependency >= 0.8 ? 2 : (dependency >= 0.55 ? 1 : 0);
        return Math.min(maxWithdrawalLevel, level);
    }

    /**
     * Fractional excess of an accumulated load over a substance's safe
     * threshold, given the player's tolerance. Positive = overdosing.
     *
     * @param load      the accumulated load
     * @param threshold the substance's base safe load
     * @param tolerance tolerance, negative values count as 0
     */
    public static double overdoseExcess(double load, double threshold, double tolerance) {
        if (threshold <= 0.0) {
            // A non-positive threshold never counts as an overdose, and this also avoids dividing
            // by zero.
            return 0.0;
        }
        // Tolerance raises the floor proportionally: threshold 10 at tolerance 0.5 gives a floor
        // of 15, so load 18 returns 0.2.
        double floor = threshold * (1.0 + Math.max(0.0, tolerance));
        return load / floor - 1.0;
    }

    /**
     * Damage for a given fractional excess. Zero at/below the floor; above it
     * a base damage plus a linear share of the excess.
     */
    public static double overdoseDamage(double excess) {
        if (excess <= 0.0) {
            return 0.0;
        }
        // Excess 0.2 deals 4 + 20 × 0.2 = 8 damage. The base damage makes a jump right at the
        // floor.
        return OVERDOSE_BASE_DAMAGE + OVERDOSE_DAMAGE_PER_EXCESS * excess;
    }
}
