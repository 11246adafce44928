package de.pelderix.plantations.logic.market;

/**
 * Market math — pure, deterministic, Minecraft-free.
 *
 * <p>Quality scales prices, buy and sell spreads depend on reputation, and
 * demand is a scalar that sales carve into and that recovers toward 1.0.
 * Daily factors and the hot item come from a deterministic hash of the world
 * seed and day, so nothing needs to be stored for them.
 */
public final class MarketMath {

    /** floor demand can never fall below */
    public static final double MIN_DEMAND = 0.25;
    /** the daily price swing band (±15%) */
    public static final double DAILY_SWING = 0.15;
    /** hot-item price multiplier */
    public static final double HOT_MULTIPLIER = 1.5;
    /** ticks per in-game day (Minecraft's day/night cycle) */
    public static final long TICKS_PER_DAY = 24000L;

    private MarketMath() {
    }

    /** Quality scales the price: poor batches trade worse. */
    public static double qualityMultiplier(double quality) {
        return 0.5 + clamp(quality, 0.0, 1.0);
    }

    /** Selling yields less than the listed price; reputation improves it. */
    public static double sellSpread(int reputationTier) {
        // Tier 0 sells at 0.85 of list price, tier 4 and above at 1.05.
        return 0.85 + 0.05 * clampTier(reputationTier);
    }

    /** Buying costs more than the listed price; reputation improves it. */
    public static double buySpread(int reputationTier) {
        // Tier 0 buys at 1.25, tier 4 and above at 1.05, so the two spreads meet at tier 4.
        return 1.25 - 0.05 * clampTier(reputationTier);
    }

    /**
     * The buy price: value × count × spread, rounded to whole credits and at
     * least 1.
     */
    public static long bundlePrice(double unitValue, int amount, int reputationTier) {
        // A tiny bundle still costs at least 1 credit.
        return Math.max(1, Math.round(unitValue * amount * buySpread(reputationTier)));
    }

    /**
     * Demand after a sale carves into it: the value sold relative to the
     * market's {@code capacity} lowers demand by its share.
     */
    public static double demandAfterSale(double demand, double soldValue, double capacity) {
        if (capacity <= 0.0) {
            // Non-positive capacity drops demand to the floor and avoids dividing by zero.
            return MIN_DEMAND;
        }
        // Example: demand 1.0 with a sale of 200 against capacity 1000 leaves 0.8. No sale pushes
        // it below 0.25.
        return Math.max(MIN_DEMAND, demand - soldValue / capacity);
    }

    /**
     * Demand recovered toward {@code 1.0} by elapsed ticks — half the missing
     * demand closes per day.
     *
     * @param currentDemand the stored demand
     * @param ticksElapsed  ticks since it was last written
     */
    public static double recoveredDemand(double currentDemand, long ticksElapsed) {
        if (ticksElapsed <= 0) {
            return currentDemand;
        }
        double gap = 1.0 - currentDemand;
        // A demand of 0.5 recovers to 0.75 after one day and 0.875 after two.
        double remaining = gap * Math.pow(0.5, ticksElapsed / (double) TICKS_PER_DAY);
        return 1.0 - remaining;
    }

    /**
     * Deterministic per-day market factor in [1-δ, 1+δ) for a product id.
     * Derived from seed + day, so nothing needs to be stored for it.
     */
    public static double dailyFactor(long seed, long day, String productId) {
        // The same seed, day and id always give the same factor, spanning 0.85..1.15.
        double u = unitHash(seed, day, productId.hashCode());
        return (1.0 - DAILY_SWING) + 2.0 * DAILY_SWING * u;
    }

    /**
     * Deterministic hot-item pick for the day, using its own salt so it is
     * independent of the price factors.
     *
     * @param count number of candidate ids; returns an index in {@code [0, count)} or -1
     */
    public static int hotIndex(long seed, long day, int count) {
        if (count <= 0) {
            return -1;
        }
        // Uses a fixed salt of its own rather than a product hash.
        return (int) Math.floor(unitHash(seed, day, 0x5EEDL) * count) % count;
    }

    /**
     * Price multiplier for the given heat: 0 heat → ×1.0, 100 → ×0.8.
     */
    public static double heatPenalty(double heat) {
        // Example: heat 50 gives ×0.9.
        return 1.0 - 0.2 * clamp(heat / HeatModel.MAX_HEAT, 0.0, 1.0);
    }

    /** A deterministic hash of (seed, day, salt) mapped to [0, 1) — SplitMix64-style. */
    static double unitHash(long seed, long day, long salt) {
        // Mixes all three inputs before the shift-multiply steps, so changing any one changes the
        // result.
        long z = seed * 0x9E3779B97F4A7C15L + day * 0xBF58476D1CE4E5B9L + salt * 0x94D049BB133111EBL;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        z = z ^ (z >>> 31);
        // The top 53 bits over 2^53 give a double in [0, 1) that is never 1.0.
        return (z >>> 11) / (double) (1L << 53);
    }

    static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int clampTier(int tier) {
        return Math.max(0, Math.min(Reputation.MAX_TIER, tier));
    }
}
