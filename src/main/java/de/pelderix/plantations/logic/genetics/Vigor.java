package de.pelderix.plantations.logic.genetics;

/**
 * Vigor of plants and their seeds. Pure.
 *
 * <p>Seeds take over the parent plant's vigor, shifted by a roll:
 *
 * <ul>
 *   <li>A high-quality plant has a chance to produce seeds one level higher.
 *   <li>A low-quality plant has a chance to produce seeds one level lower.
 * </ul>
 */
public final class Vigor {

    /** Highest vigor a plant can develop. */
    public static final int MAX_LEVEL = 3;

    private Vigor() {
    }

    /**
     * Vigor of seeds harvested from one plant.
     *
     * @param plantLevel the parent plant's own vigor
     * @param quality    the plant's quality factor
     * @param roll       a uniform random in [0, 1)
     * @return the parent's level, raised by one (capped at MAX_LEVEL) or lowered
     *         by one (floored at 0) depending on quality and roll
     */
    public static int ofSeeds(int plantLevel, double quality, double roll) {
        // The chance rises with quality: 0.75 gives 0.1, 0.9 gives 0.4, and 1.2 or more always
        // upgrades.
        if (quality >= 0.75 && roll < (quality - 0.7) * 2.0) {
            return Math.min(MAX_LEVEL, plantLevel + 1);
        }
        // Below quality 0.4, half of all rolls drop a level. From 0.4 up to the upgrade check, the
        // level is kept.
        if (quality < 0.4 && roll < 0.5) {
            return Math.max(0, plantLevel - 1);
        }
        return plantLevel;
    }

    /**
     * Quality bonus a plant of this vigor gets: 5 % per level.
     */
    public static double qualityFactor(int level) {
        // Levels are clamped to 0..MAX_LEVEL, so level 3 gives 1.15.
        return 1.0 + 0.05 * Math.max(0, Math.min(MAX_LEVEL, level));
    }
}
