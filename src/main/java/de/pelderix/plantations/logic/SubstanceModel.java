package de.pelderix.plantations.logic;

/**
 * How hard a dose lands.
 *
 * <p>A product carries a quality factor (0.0–1.0); a dose carries an amount.
 * "Strength" is the amount times the potency derived from quality: the same
 * amount of a top batch lands harder than of a bad one.
 *
 * <p>Everything here is a pure function of numbers; callers turn the outputs
 * into durations, amplifiers and comedown lengths.
 */
public final class SubstanceModel {

    /** quality used where none is stored */
    public static final double DEFAULT_QUALITY = 0.5;

    /** upper bound of the duration factor */
    public static final double MAX_DURATION_FACTOR = 3.0;
    /** upper bound of the comedown factor */
    public static final double MAX_COMEDOWN_FACTOR = 4.0;

    private SubstanceModel() {
    }

    /**
     * Potency from quality: 0.5 plus the clamped quality.
     * A dose of a 0.8 batch is 1.3× as potent as a dose of a 0.5 batch.
     */
    public static double potency(double quality) {
        // Quality is clamped, so potency always lies in [0.5, 1.5].
        return 0.5 + Math.max(0.0, Math.min(1.0, quality));
    }

    /**
     * How hard a dose lands: the non-negative {@code amount} times its potency.
     */
    public static double strength(double amount, double quality) {
        // Negative amounts count as zero. For example, amount 2 at quality 0.8 gives strength 2.6.
        return Math.max(0.0, amount) * potency(quality);
    }

    /**
     * An effect's duration for a given strength.
     *
     * @param baseTicks the effect's duration at strength 1.0
     */
    public static int duration(int baseTicks, double strength) {
        // Strength 1 gives factor 1.0, strength 0 the 0.5 floor, and strength 5 or more the 3.0
        // cap.
        double factor = Math.max(0.5, Math.min(MAX_DURATION_FACTOR, 0.5 + 0.5 * strength));
        return (int) Math.round(baseTicks * factor);
    }

    /**
     * Bonus amplifier levels for a strong dose:
     * ≥2 strength → +1, ≥4 strength → +2.
     */
    public static int amplifierBonus(double strength) {
        return strength >= 4.0 ? 2 : strength >= 2.0 ? 1 : 0;
    }

    /**
     * Effective amplifier for a dose: the effect's own base amplifier (0-based)
     * plus the strength bonus, capped at the effect's maximum.
     *
     * @param baseAmplifier the effect's base amplifier
     * @param maxAmplifier  the highest allowed amplifier
     */
    public static int amplifier(int baseAmplifier, double strength, int maxAmplifier) {
        // The cap applies after the bonus, so a base already at the max gains nothing from
        // strength.
        return Math.min(maxAmplifier, baseAmplifier + amplifierBonus(strength));
    }

    /**
     * Comedown duration for a given strength — stronger doses cost more.
     */
    public static int comedown(int baseTicks, double strength) {
        // The factor is the strength itself, held to [0.5, 4.0]: strength 2.6 makes the comedown
        // 2.6× base.
        double factor = Math.max(0.5, Math.min(MAX_COMEDOWN_FACTOR, strength));
        return (int) Math.round(baseTicks * factor);
    }
}
