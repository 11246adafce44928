/*
 * Checks LightSchedule's two timing rules: whether a long enough night ended recently enough, and
 * whether a light timer whose on period starts each day is on at a given time, including later
 * days and times before zero.
 */
package de.pelderix.plantations.logic.plant;

import static de.pelderix.plantations.logic.plant.LightSchedule.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LightScheduleTest {

    @Test
    void longNightMustBeLongEnoughAndRecent() {
        // Moving now one tick later turns the first case false. Lowering the first argument to 9
        // 999 fails even with a recent now.
        assertTrue(hadLongNight(10_000, 1_000, 25_000));
        assertFalse(hadLongNight(10_000, 1_000, 25_001));
        assertFalse(hadLongNight(9_999, 1_000, 2_000));
        // now - NEVER overflows to a negative number
        assertFalse(hadLongNight(20_000, NEVER, 0));
    }

    @Test
    void timerIsOnAtTheStartOfEachDay() {
        assertTrue(isOn(0, VEG_ON));
        assertTrue(isOn(17_999, VEG_ON));
        assertFalse(isOn(18_000, VEG_ON));
        assertTrue(isOn(DAY + 11_999, FLOWER_ON));
        assertFalse(isOn(DAY + 12_000, FLOWER_ON));
        // A time before zero falls into the previous day, so -1 is that day's last tick, after the
        // on period, while -DAY + 5 is early in it.
        assertFalse(isOn(-1, VEG_ON));
        assertTrue(isOn(-DAY + 5, VEG_ON));
    }
}
