package de.pelderix.plantations.logic.market;

/**
 * Heat. Pure: the law-attention meter and its decay.
 */
public final class HeatModel {

    public static final double MAX_HEAT = 100.0;
    /** heat gained per credit sold */
    public static final double PER_CREDIT_SOLD = 0.05;
    /** heat gained per phone call */
    public static final double PER_PHONE_CALL = 10.0;
    /** daily decay factor */
    public static final double DAILY_DECAY = 0.7;
    /** heat above which phone calls are refused */
    public static final double PHONE_REFUSAL = 80.0;
    /** heat at which a raid is triggered */
    public static final double RAID_THRESHOLD = 100.0;
    /** heat gained per enforcer killed */
    public static final double PER_ENFORCER_KILLED = 25.0;

    private HeatModel() {
    }

    public static double add(double heat, double delta) {
        // Clamped to [0, MAX_HEAT], so a negative delta lowers heat but never below zero.
        return Math.max(0.0, Math.min(MAX_HEAT, heat + delta));
    }

    /** Apply {@code days} of decay at factor {@link #DAILY_DECAY}. */
    public static double decay(double heat, long days) {
        if (days <= 0) {
            return heat;
        }
        // Two days keep 0.49 of the heat: 100 becomes 49.
        return heat * Math.pow(DAILY_DECAY, days);
    }
}
