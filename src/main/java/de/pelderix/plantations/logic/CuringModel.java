package de.pelderix.plantations.logic;

/**
 * Curing and mould, pure math.
 *
 * <p>Two regimes: while the jar has been closed for only a few cycles, each
 * cycle adds quality up to a cap; once it has been closed too long, mould
 * sets in and quality falls steadily. Both limits are counted in cycles since
 * the jar was last opened.
 */
public final class CuringModel {

    /** cycles since the last burp inside which curing still gains quality */
    public static final int STALE_CYCLES = 3;
    /** ...and past this, the cure has tipped into mould */
    public static final int MOULD_CYCLES = 6;
    /** quality lost per cycle once mould has set in */
    public static final double MOULD_LOSS = 0.05;

    private CuringModel() {
    }

    /**
     * Apply {@code cycleCount} curing cycles to a batch.
     *
     * @param quality       current quality factor
     * @param since         cycles since the last burp
     * @param cycleCount    cycles in this batch
     * @param gainPerCycle  quality gained per fresh cycle
     * @param cap           the quality ceiling curing may lift to
     * @return the resulting quality in {@code [0, 1]}
     */
    public static double cure(double quality, int since, int cycleCount,
                              double gainPerCycle, double cap) {
        double q = quality;
        for (int i = 1; i <= cycleCount; i++) {
            // c is the cycle count since the burp at the end of this cycle. For example, since 2
            // with cycleCount 3 gives c = 3, 4, 5: one gaining cycle, then two neutral ones.
            int c = since + i;
            // Mould is checked first, so past MOULD_CYCLES the cap and the gain no longer matter.
            if (c > MOULD_CYCLES) {
                q -= MOULD_LOSS;
            } else if (c <= STALE_CYCLES && q < cap) {
                q = Math.min(cap, q + gainPerCycle);
            }
            // the gap between stale and mould gains nothing and loses nothing:
            // leaving a batch sealed a while longer is harmless, it just stops
            // improving
        }
        // The final clamp catches mould loss driving q below 0 and a starting quality above 1.
        return Math.max(0.0, Math.min(1.0, q));
    }
}
