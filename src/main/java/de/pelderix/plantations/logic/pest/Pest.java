package de.pelderix.plantations.logic.pest;

import java.util.Locale;

/**
 * The order of the constants fixes each pest's bit, so reordering or inserting one changes every
 * stored mask.
 */
public enum Pest {
    /** A clustered swarm of green insects. Loves nitrogen-rich plants. */
    APHIDS,
    /** Webbing red mites. Loves hot, dry conditions. */
    SPIDER_MITES,
    /** Tiny dark flies around damp, organic-rich soil. Loves wet, over-watered beds. */
    FUNGUS_GNATS,
    /** White powder on leaves. Loves high humidity. */
    POWDERY_MILDEW;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Inverse of id(), case-insensitive; an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    public static Pest byId(String id) {
        return valueOf(id.toUpperCase(Locale.ROOT));
    }

    /**
     * One bit per ordinal, so an int mask holds at most 32 pests.
     */
    public int bit() {
        return 1 << ordinal();
    }
}
