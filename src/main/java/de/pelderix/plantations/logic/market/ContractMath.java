package de.pelderix.plantations.logic.market;

/**
 * Contract math. Pure.
 */
public final class ContractMath {

    private ContractMath() {
    }

    /** How many contracts per day a player of this reputation tier gets. */
    public static int contractsPerDay(int reputationTier) {
        // Tiers 0–1 get one contract, 2–3 get two, and 4 and up get three.
        return reputationTier >= 4 ? 3 : (reputationTier >= 2 ? 2 : 1);
    }

    /** Deterministic roll in {@code [min, max]} for the given seed and salt. */
    public static int rollInt(long seed, int player, int min, int max) {
        if (max <= min) {
            return min;
        }
        // A fixed salt of its own keeps this roll independent of rollQuality for the same seed and
        // player.
        double u = MarketMath.unitHash(seed, player, 0xC0FFEEL);
        // u is below 1, so the offset stays within 0..max-min and max itself is reachable.
        return min + (int) Math.floor(u * (max - min + 1));
    }

    public static double rollQuality(long seed, int player, double min, double max) {
        double u = MarketMath.unitHash(seed, player, 0xBEEFL);
        double q = min + (max - min) * u;
        // For example, 0.63 becomes 0.65.
        return Math.round(q * 20.0) / 20.0; // 0.05 steps
    }

    /** The reward for fulfilling a contract, quality-scaled. */
    public static double reward(double shadowUnitPrice, int amount, double quality, double rewardMultiplier) {
        return shadowUnitPrice * amount * MarketMath.qualityMultiplier(quality) * rewardMultiplier;
    }

    /** The penalty for letting a contract expire: 10 % of the reward. */
    public static long expiryPenalty(double reward) {
        // Rounded to whole credits: a reward of 125 costs 13.
        return Math.round(reward * 0.1);
    }
}
