package de.pelderix.plantations.logic.plant;

/**
 * Day-length rules for lights on a timer and for detecting long nights.
 */
public final class LightSchedule {

    private LightSchedule() {
    }

    /** A game day. */
    public static final long DAY = 24_000L;

    /** A dark stretch of at least this many ticks counts as a long night. */
    public static final long LONG_NIGHT = 10_000L;

    /** Lit ticks per day for vegetative growth (18 of 24 hours). */
    public static final long VEG_ON = 18_000L;

    /** Lit ticks per day for flowering (12 of 24 hours). */
    public static final long FLOWER_ON = 12_000L;

    /**
     * A dark stretch counts as a long night only if it was long enough and ended within the last day.
     */
    public static boolean hadLongNight(long darkLength, long darkEndedAt, long now) {
        // NEVER is tested first because now - Long.MIN_VALUE overflows to a negative number, which
        // would pass the one-day test.
        return darkEndedAt != NEVER && darkLength >= LONG_NIGHT && now - darkEndedAt <= DAY;
    }

    /** Placeholder for no recorded dark stretch; checked before any "how long ago" arithmetic. */
    public static final long NEVER = Long.MIN_VALUE;

    /** Whether a light that is on for {@code onTicks} at the start of each day is on at this time. */
    public static boolean isOn(long dayTime, long onTicks) {
        // floorMod keeps negative day times inside 0..DAY. With VEG_ON the light is on for ticks
        // 0..17999 of each day.
        return Math.floorMod(dayTime, DAY) < onTicks;
    }
}
