package de.pelderix.plantations.logic;

/**
 * Drying math for drying-rack batches. Pure: quality and time.
 *
 * <ol>
 *   <li><b>Quality after drying</b> is reduced by a humid climate and by rain
 *       falling on the batch; it never rises.
 *   <li><b>Drying time stretches with humidity and rain</b> and shrinks with
 *       the speed multiplier.
 * </ol>
 */
public final class DryingModel {

    /** drying-time factor at completely dry air */
    public static final double DRY_FACTOR = 0.75;
    /** drying-time factor at full humidity */
    public static final double HUMID_FACTOR = 1.25;
    /** drying-time multiplier while the batch is rained on */
    public static final double RAIN_FACTOR = 2.0;

    /** downfall above which the climate costs quality */
    public static final double HUMID_LOSS_THRESHOLD = 0.85;

    private DryingModel() {
    }

    /**
     * Quality a batch keeps after drying, given the weather: a humid climate
     * costs 5 %, rain another 15 %.
     */
    public static double qualityAfterDrying(double quality, float downfall, boolean rainedOn) {
        // The losses add rather than multiply: a humid climate plus rain keeps 0.8 of the quality.
        double factor = 1.0;
        // The test is strictly above the threshold, so a downfall of exactly 0.85 costs nothing.
        if (downfall > (float) HUMID_LOSS_THRESHOLD) {
            factor -= 0.05;
        }
        if (rainedOn) {
            factor -= 0.15;
        }
        // never below zero
        return Math.max(0.0, quality * factor);
    }

    /**
     * Total drying time in ticks: the base time, stretched by humidity and
     * rain and divided by {@code speedMultiplier}.
     *
     * @param baseTicks       base drying ticks
     * @param downfall        climate downfall, clamped to {@code [0, 1]}
     * @param rainedOn        whether the batch is rained on
     * @param speedMultiplier drying speed, must be positive
     * @return at least one tick
     */
    public static int dryingTicks(int baseTicks, float downfall, boolean rainedOn,
                                  double speedMultiplier) {
        if (baseTicks <= 0) {
            throw new IllegalArgumentException("baseTicks must be positive: " + baseTicks);
        }
        // The negated form rejects NaN as well as zero and negative values.
        if (!(speedMultiplier > 0.0)) {
            throw new IllegalArgumentException("speedMultiplier must be positive: " + speedMultiplier);
        }
        // Clamping holds the humidity stretch to 0.75x..1.25x even for an out-of-range downfall.
        double down = Math.max(0.0, Math.min(1.0, downfall));
        double factor = DRY_FACTOR + (HUMID_FACTOR - DRY_FACTOR) * down;   // dry air = 0.75x, full humidity = 1.25x
        if (rainedOn) {
            factor *= RAIN_FACTOR;
        }
        // Example: 1000 base ticks at downfall 0.5, rained on, speed 2: 1000 × 1.0 × 2 / 2 = 1000.
        double ticks = baseTicks * factor / speedMultiplier;
        // Rounds to the nearest tick, then enforces at least one, so a very high speed never
        // yields zero.
        return (int) Math.max(1, Math.round(ticks));
    }
}
