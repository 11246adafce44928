package de.pelderix.plantations.logic.market;

/**
 * Player reputation. Pure: the tier thresholds, names and progress.
 */
public final class Reputation {

    public static final int MAX_TIER = 4;

    /** xp needed to reach each tier; tier 0 starts at 0 */
    private static final long[] THRESHOLDS = {0, 250, 1000, 4000, 12000};
    private static final String[] NAMES = {"newcomer", "regular", "trusted", "connected", "kingpin"};

    private Reputation() {
    }

    /** The tier index a given xp total has earned (0..{@link #MAX_TIER}). */
    public static int tierFor(long xp) {
        int tier = 0;
        // Keeps the last threshold reached, which relies on THRESHOLDS staying ascending.
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (xp >= THRESHOLDS[i]) {
                tier = i;
            }
        }
        return tier;
    }

    public static long threshold(int tier) {
        // Out-of-range tiers are clamped instead of throwing.
        return THRESHOLDS[Math.max(0, Math.min(MAX_TIER, tier))];
    }

    /**
     * Progress fraction toward the next tier (1.0 at the top tier).
     */
    public static double progress(long xp) {
        int tier = tierFor(xp);
        if (tier >= MAX_TIER) {
            return 1.0;
        }
        long from = THRESHOLDS[tier];
        long to = THRESHOLDS[tier + 1];
        // Example: 625 xp in tier 1 (250..1000) gives progress 0.5.
        return (xp - from) / (double) (to - from);
    }

    public static String name(int tier) {
        return NAMES[Math.max(0, Math.min(MAX_TIER, tier))];
    }

    /**
     * The highest {@link MarketTier} a player of this reputation may sell into:
     * 0 (or negative) = up to T1; 1 = up to T2; 2 and above = up to T3.
     */
    public static MarketTier maxSellableTier(int reputationTier) {
        // Negative tiers count as 0, and every tier from 2 up shares T3.
        return switch (Math.max(0, reputationTier)) {
            case 0 -> MarketTier.T1;
            case 1 -> MarketTier.T2;
            default -> MarketTier.T3;
        };
    }
}
