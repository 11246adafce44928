package de.pelderix.plantations.logic.soil;

/**
 * Weed pressure on a bed, from its organic cover and soil life.
 */
public final class WeedModel {

    private WeedModel() {
    }

    public static final double SEED_CHANCE = 0.125;

    /** How long a herbicide keeps weeds away: three in-game days. */
    public static final long HERBICIDE_TICKS = 72000L;

    /** Soil life a herbicide application costs. */
    public static final double HERBICIDE_LIFE_COST = 15.0;

    /** Invasion chance: none under herbicide; organic cover and soil life suppress weeds, and mulching cuts the
     *  chance to a quarter. */
    public static double invasionChance(double organic, double life, boolean herbicide) {
        return invasionChance(organic, life, herbicide, false);
    }

    public static double invasionChance(double organic, double life, boolean herbicide, boolean mulched) {
        // Herbicide overrides mulch, litter and life.
        if (herbicide) {
            return 0.0;
        }
        if (mulched) {
            // Recurses once with mulch off, so the quarter applies exactly once.
            return 0.25 * invasionChance(organic, life, false, false);
        }
        double litter = Math.max(0.0, Math.min(1.0, organic / 100.0));
        double decomposers = Math.max(0.0, Math.min(1.0, life / 100.0));
        // Inputs are clamped to 0..1. A bare, lifeless bed gives 1; organic 75 with life 50 gives
        // 0.25^1.5 × 0.5 = 0.0625.
        return Math.pow(1.0 - litter, 1.5) * (1.0 - decomposers);
    }

    /** Invasion chance of unmanaged ground. */
    public static double unmanagedInvasionChance() {
        // Equals the chance of a bare, lifeless bed with no herbicide or mulch.
        return 1.0;
    }
}
