package de.pelderix.plantations.logic.mycology;

/**
 * Pure mycology rules. A mushroom grows in three tiers: agar, grain spawn and a monotub. A run can be lost to mould;
 * a contaminated source always passes its contamination on.
 */
public final class MycologyModel {

    private MycologyModel() {
    }

    /**
     * With both clean-working factors the odds fall from 0.5 to 0.5 × 0.2 × 0.2 = 0.02.
     */
    public static final double BASE_CONTAMINATION = 0.5;
    /** A sterile work surface cuts the odds of contamination. */
    public static final double STERILE_FACTOR = 0.2;
    /** Working in still air cuts the odds of contamination. */
    public static final double STILL_AIR_FACTOR = 0.2;
    public static final double MONOTUB_CONTAMINATION = 0.05;

    /** Odds of losing a block to mould: certain from a contaminated source, otherwise reduced by clean working. */
    public static double contamination(boolean sterile, boolean stillAir, boolean contaminatedSrc) {
        // A contaminated source loses the block for certain, whatever the working conditions.
        if (contaminatedSrc) {
            return 1.0;
        }
        return BASE_CONTAMINATION
                * (sterile ? STERILE_FACTOR : 1.0)
                * (stillAir ? STILL_AIR_FACTOR : 1.0);
    }

    /** Fraction of the tier completed, 0..1, from a start tick to now. */
    public static double progress(long startedTick, long gameTime, long durationTicks) {
        // A zero or negative duration counts as already complete, which also avoids dividing by
        // zero.
        if (durationTicks <= 0) {
            return 1.0;
        }
        // Clamped so that a start tick in the future gives 0 and an overrun gives 1.
        return Math.max(0.0, Math.min(1.0, (double) (gameTime - startedTick) / (double) durationTicks));
    }

    /** Agar tier duration in ticks (~5 minutes at 20 TPS). */
    public static final long AGAR_TICKS = 6000L;

    /** Grain spawn tier duration in ticks (~10 minutes at 20 TPS). */
    public static final long GRAIN_TICKS = 12000L;

    /** Monotub tier duration in ticks (~10 minutes at 20 TPS). */
    public static final long MONOTUB_TICKS = 12000L;

    /** Number of harvestable flushes per monotub. */
    public static final int FLUSHES = 4;

    /** Mushrooms harvested from a tub's {@code flush}-th pick (0-based): flushes dwindle as the substrate is exhausted. */
    public static int flushYield(int flush) {
        // Any pick past the third, negatives included, yields 2, so the FLUSHES = 4 picks total 6
        // + 4 + 3 + 2 = 15.
        return switch (flush) {
            case 0 -> 6;
            case 1 -> 4;
            case 2 -> 3;
            default -> 2;
        };
    }

}
