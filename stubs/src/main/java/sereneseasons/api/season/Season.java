// Stand-in for Serene Seasons' seasons (the real one is not available here).
package sereneseasons.api.season;

public enum Season {
    SPRING,
    SUMMER,
    AUTUMN,
    WINTER;

    /** Each season in three parts, in the order of the year. */
    public enum SubSeason {
        EARLY_SPRING,
        MID_SPRING,
        LATE_SPRING,
        EARLY_SUMMER,
        MID_SUMMER,
        LATE_SUMMER,
        EARLY_AUTUMN,
        MID_AUTUMN,
        LATE_AUTUMN,
        EARLY_WINTER,
        MID_WINTER,
        LATE_WINTER
    }
}
