/*
 * Checks SeasonRules' month windows, which wrap around a year of twelve: short days run from 5 to
 * 11 and mushroom season from 6 to 9.
 */
package de.pelderix.plantations.logic.plant;

import static de.pelderix.plantations.logic.plant.SeasonRules.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SeasonRulesTest {

    @Test
    void shortDaysFromLateSummerToYearEnd() {
        assertFalse(shortDays(4));
        assertTrue(shortDays(5));
        assertTrue(shortDays(11));
        assertFalse(shortDays(12));
        // -1 wraps to 11.
        assertTrue(shortDays(-1));
    }

    @Test
    void mushroomSeasonIsEarlyAutumnToEarlyWinter() {
        assertFalse(mushroomSeason(5));
        assertTrue(mushroomSeason(6));
        assertTrue(mushroomSeason(9));
        assertFalse(mushroomSeason(10));
        // -3 wraps to 9 and 18 wraps to 6.
        assertTrue(mushroomSeason(-3));
        assertTrue(mushroomSeason(18));
    }
}
