package de.pelderix.plantations.logic.plant;

/**
 * Pure growth-rate rules: environment factors and the per-random-tick stage chance.
 */
public final class GrowthModel {

    private GrowthModel() {
    }

    /** Blocks in a chunk section (16x16x16). */
    private static final double SECTION_BLOCKS = 16.0 * 16.0 * 16.0;

    /** Lowest factor {@link #rangeFactor} gives outside the range. */
    public static final double MIN_FACTOR = 0.25;

    /** Vanilla's {@code randomTickSpeed} gamerule default. */
    public static final int DEFAULT_RANDOM_TICK_SPEED = 3;

    /** 1 inside [min, max]; outside it falls linearly over {@code tolerance} down to MIN_FACTOR. */
    public static double rangeFactor(double value, double min, double max, double tolerance) {
        // Distance outside [min, max], or 0 inside it.
        double over = value < min ? min - value : value > max ? value - max : 0.0;
        if (over <= 0.0) {
            return 1.0;
        }
        // For example, with tolerance 0.5 a value 0.25 past the edge gives 1 - 0.75 × 0.5 = 0.625.
        // At or past the tolerance it floors at 0.25, and a zero tolerance drops straight to the
        // floor.
        return Math.max(MIN_FACTOR, 1.0 - (1.0 - MIN_FACTOR) * over / tolerance);
    }

    /**
     * The combined environmental factor (0..1) for a position in the given climate. Only light hard-blocks growth;
     * climate and altitude degrade gracefully, so a plant still grows at a biome's fringe, just slower.
     */
    public static double environment(GrowthProfile profile, double temperature, double downfall, int y, int light) {
        // Only light hard-blocks growth; the climate factors below never go under MIN_FACTOR each.
        if (light < profile.minLight() || light > profile.maxLight()) {
            return 0.0;
        }
        double climate = rangeFactor(temperature, profile.temperatureMin(), profile.temperatureMax(), 0.5)
                * rangeFactor(downfall, profile.downfallMin(), profile.downfallMax(), 0.3);

        // an altitude range covering the whole world does not apply
        if (profile.altitudeMin() == Integer.MIN_VALUE && profile.altitudeMax() == Integer.MAX_VALUE) {
            return climate;
        }
        // Altitude tolerates 40 blocks past its range before reaching the floor.
        return climate * rangeFactor(y, profile.altitudeMin(), profile.altitudeMax(), 40.0);
    }

    /** Climate-only suitability (temperature x rain), ignoring light and altitude. */
    public static double climateMatch(GrowthProfile profile, double temperature, double downfall) {
        return rangeFactor(temperature, profile.temperatureMin(), profile.temperatureMax(), 0.5)
                * rangeFactor(downfall, profile.downfallMin(), profile.downfallMax(), 0.3);
    }

    /** Chance that one random tick advances the stage, so a stage takes about {@code ticksPerStage} ticks in a
     *  perfect environment at the default tick speed. */
    public static double chancePerRandomTick(GrowthProfile profile, double environment) {
        if (environment <= 0.0) {
            return 0.0;
        }
        // a block gets a random tick on average every SECTION_BLOCKS / randomTickSpeed ticks
        double ticksBetweenRandomTicks = SECTION_BLOCKS / DEFAULT_RANDOM_TICK_SPEED;
        // 4096 / 3 ≈ 1365 ticks between random ticks. With ticksPerStage 6000 and environment 1
        // the chance is ≈ 0.228, so a stage takes about 4.4 random ticks ≈ 6000 ticks. Stages
        // shorter than about 1365 ticks are capped at 1. The gamerule default is used, so a raised
        // tick speed grows faster.
        return Math.min(1.0, ticksBetweenRandomTicks / profile.ticksPerStage() * environment);
    }

    /** A photoperiod plant only grows into its flowering stage on short days. */
    public static boolean mayGrowPast(GrowthProfile profile, int stage, boolean shortDay) {
        // stage + 1 is the stage being grown into; only that step into floweringStage or later
        // needs short days.
        return !profile.photoperiod() || stage + 1 < profile.floweringStage() || shortDay;
    }
}
