package de.pelderix.plantations.logic;

/**
 * Perception math for the visual effect — how strongly it bends the world
 * right now, and how fast.
 *
 * <p>The effect's amplifier and remaining duration are turned into one
 * strength value that stays flat and only fades over the last
 * {@link #FADE_TICKS} ticks.
 *
 * <p>Pure: callers pass plain numbers and this class answers with plain numbers.
 */
public final class VisualModel {

    /** ticks over which the effect fades out at its end */
    public static final int FADE_TICKS = 100;
    /** strength ceiling for the photosensitivity switch */
    public static final double PHOTOSENSITIVE_CAP = 0.5;
    /** speed for photosensitive users */
    public static final double PHOTOSENSITIVE_SPEED = 0.25;

    private VisualModel() {
    }

    /**
     * Current strength in {@code [0, 1]}.
     *
     * @param amplifier      effect amplifier
     * @param duration       remaining duration in ticks (ignored when infinite)
     * @param infinite       effect has no expiry
     * @param setting        the user's intensity setting, clamped to {@code [0, 1]}
     * @param photosensitive the user's accessibility switch
     */
    public static double strength(int amplifier, int duration, boolean infinite,
                                  double setting, boolean photosensitive) {
        double s = Math.max(0.0, Math.min(1.0, setting));
        if (s <= 0.0) {
            return 0.0; // off means off
        }
        // amplifier 0 = 0.4, 1 = 0.7, 2 and up = full
        double base = Math.min(1.0, 0.4 + 0.3 * Math.max(0, amplifier));
        // Fade is 1.0 until 100 ticks remain, then falls linearly to 0; with 40 ticks left it is
        // 0.4.
        double fade = infinite ? 1.0 : Math.max(0.0, Math.min(1.0, duration / (double) FADE_TICKS));
        // Example: amplifier 1 with 50 ticks left gives 0.7 × 0.5 = 0.35 before the setting
        // applies.
        double strength = base * fade;
        if (photosensitive) {
            // The cap applies before the setting, so a photosensitive user gets at most 0.5 ×
            // setting.
            strength = Math.min(strength, PHOTOSENSITIVE_CAP);
        }
        return strength * s;
    }

    /**
     * The effect's speed: full for regular users, reduced for photosensitive ones.
     */
    public static double speed(boolean photosensitive) {
        return photosensitive ? PHOTOSENSITIVE_SPEED : 1.0;
    }

    /**
     * One step of {@code current} toward {@code target}, moving at most
     * {@code rate01} and never overshooting.
     */
    public static double approach(double current, double target, double rate01) {
        // Equal values take the second branch and return target unchanged.
        return current < target ? Math.min(target, current + rate01) : Math.max(target, current - rate01);
    }
}
