package de.pelderix.plantations.logic.soil;

/** Rules for applying KNF inputs undiluted. */
public final class KnfModel {

    private KnfModel() {
    }

    /** Soil life an undiluted dose kills. */
    public static final double BURN_LIFE = 20.0;

    /** Salinity an undiluted dose adds on top of its own. */
    public static final double BURN_SALT = 4.0;

    /** An undiluted charge shifts the soil pH at most this far. */
    public static final double MAX_PH_SHIFT = 1.5;

    /** Growth stages an undiluted dose burns back. */
    public static final int BURN_STAGES = 2;

    /** Repellent duration: one in-game day. */
    public static final long REPELLENT_TICKS = 24000L;

    /**
     * The effect of an undiluted charge with {@code uses} uses: nutrients, salts and pH scaled by half the uses (at
     * least one), the pH shift capped, soil life burned and extra salt added.
     */
    public static Amendment undiluted(Amendment perUse, int uses) {
        // One use or fewer gives factor 0.5; four uses give 2.0.
        double factor = Math.max(1, uses) / 2.0;
        // For example, a per-use pH of -1 at four uses would be -2 and is capped to -1.5.
        double ph = Math.max(-MAX_PH_SHIFT, Math.min(MAX_PH_SHIFT, perUse.ph() * factor));
        // Organic matter is not scaled; the life burn is the same at any dose; a negative per-use
        // salinity adds nothing; moisture is 0.
        return new Amendment(perUse.n() * factor, perUse.p() * factor, perUse.k() * factor, perUse.organic(), -BURN_LIFE,
                Math.max(0.0, perUse.salinity()) * factor + BURN_SALT, ph, 0.0);
    }

    /** The age after a burn: it drops by BURN_STAGES, not below 0; age 0 gives -1. */
    public static int burnedAge(int age) {
        // Age 0 gives -1 rather than 0, so callers must handle -1 separately; ages 1 and 2 both
        // become 0.
        return age == 0 ? -1 : Math.max(0, age - BURN_STAGES);
    }
}
