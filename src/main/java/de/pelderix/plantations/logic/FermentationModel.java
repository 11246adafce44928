package de.pelderix.plantations.logic;

/**
 * Fermentation speed from temperature, pure math.
 *
 * <p>At or below 0.0 fermentation runs at its minimum speed, rises linearly
 * up to full speed at 0.7, stays there up to 1.0, and past that slows down
 * again towards a floor.
 */
public final class FermentationModel {

    /** speed at and below temperature 0.0 */
    public static final double MIN_SPEED = 0.25;
    /** lowest speed a hot temperature can fall to */
    public static final double HOT_SPEED = 0.6;

    private FermentationModel() {
    }

    /**
     * Relative speed at the given temperature; 1.0 = optimum.
     */
    public static double speed(double temperature) {
        if (temperature <= 0.0) {
            return MIN_SPEED;
        }
        if (temperature < 0.7) {
            // Linear from 0.25 at 0.0 to 1.0 at 0.7. At 0.35 the speed is 0.625.
            return MIN_SPEED + (1.0 - MIN_SPEED) * temperature / 0.7;
        }
        if (temperature <= 1.0) {
            return 1.0;
        }
        // overheating: past 1.0 fermentation slows down again
        return Math.max(HOT_SPEED, 1.0 - 0.4 * (temperature - 1.0));
    }

    /**
     * Fermentation ticks at the given temperature.
     *
     * @param baseTicks time at the optimum speed
     */
    public static int ticks(int baseTicks, double temperature) {
        // Rounds up. Speed never drops below 0.25, so this is at most 4× baseTicks.
        return (int) Math.ceil(baseTicks / speed(temperature));
    }
}
