package de.pelderix.plantations.logic.plant;

/** Season-driven growth rules, kept free of Mojang types. The calendar arrives as the sub-season index. */
public final class SeasonRules {

    private SeasonRules() {
    }

    /** A season is split in three, so the year has twelve sub-seasons, 0..11. */
    public static final int SUB_SEASONS = 12;

    /** First late-summer sub-season: from here on, days are short. */
    public static final int LATE_SUMMER = 5;

    /** First early-autumn sub-season: the mushroom season opens. */
    public static final int EARLY_AUTUMN = 6;

    /** Last early-winter sub-season: the mushroom season ends here. */
    public static final int EARLY_WINTER = 9;

    /** Short days from late summer to the end of the year. */
    public static boolean shortDays(int subSeason) {
        // floorMod wraps any index into 0..11; short days are sub-seasons 5 to 11.
        return Math.floorMod(subSeason, SUB_SEASONS) >= LATE_SUMMER;
    }

    /** Mushroom season: early autumn through early winter. */
    public static boolean mushroomSeason(int subSeason) {
        int s = Math.floorMod(subSeason, SUB_SEASONS);
        // Sub-seasons 6 to 9 inclusive, four in all.
        return s >= EARLY_AUTUMN && s <= EARLY_WINTER;
    }
}
