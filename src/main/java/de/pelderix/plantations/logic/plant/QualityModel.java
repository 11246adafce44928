package de.pelderix.plantations.logic.plant;

/**
 * Turns the growing conditions of a crop into a 0..1 quality score for its produce.
 */
public final class QualityModel {

    private QualityModel() {
    }

    /** Step that quality is rounded to by {@link #band(double)}. */
    public static final double BAND = 0.05;

    /**
     * The produce's quality: the weighted mean of climate, soil health and light, scaled by genetics, capped at
     * {@code cap} and clamped to 0..1. A crop declaring no quality weights scores 0.
     */
    public static double quality(GrowthProfile profile, double climate, double soilHealth, double light,
                                 double genetics, double cap) {
        // Zero or negative total weight scores 0 rather than dividing by zero.
        double weights = profile.qualityClimate() + profile.qualitySoil() + profile.qualityLight();
        double base = weights <= 0.0 ? 0.0
                : (profile.qualityClimate() * climate + profile.qualitySoil() * soilHealth
                + profile.qualityLight() * light) / weights;
        // The cap applies before the clamp, so genetics above 1 can lift quality only up to cap.
        return clamp(Math.min(cap, base * genetics));
    }

    /** 0 outside the light range; inside it, 0.6 at the minimum rising to 1 at the maximum. */
    public static double lightFactor(int light, int minLight, int maxLight) {
        if (light < minLight || light > maxLight) {
            return 0.0;
        }
        // A single-value light range gives 1 instead of dividing by zero.
        if (minLight >= maxLight) {
            return 1.0;
        }
        // compressed to [0.6, 1]: position in a wide range matters less than falling out of the range entirely
        return 0.6 + 0.4 * (light - minLight) / (double) (maxLight - minLight);
    }

    /** Yield multiplier from quality: 0.5 at quality 0, 1.5 at 1. */
    public static double yieldMultiplier(double quality) {
        // Clamping first keeps the multiplier exactly within 0.5..1.5.
        return 0.5 + clamp(quality);
    }

    /** Quality rounded to the nearest {@link #BAND} step. */
    public static float band(double quality) {
        // For example, 0.73 / 0.05 = 14.6, which rounds to 15 and gives 0.75.
        return (float) (Math.round(clamp(quality) / BAND) * BAND);
    }

    static double clamp(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }
}
