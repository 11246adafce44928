/*
 * Checks WeedModel.invasionChance. It is 1 when both numbers are 0 and the flag is off, and zero
 * with both flags set. It falls as the numbers grow and clamps to 0..1.
 */
package de.pelderix.plantations.logic.soil;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WeedModelTest {

    @Test
    void invasionChance() {
        assertEquals(0.0, WeedModel.invasionChance(0, 0, true, true));
        assertEquals(1.0, WeedModel.invasionChance(0, 0, false));
        assertEquals(0.0625, WeedModel.invasionChance(75, 50, false), 1e-9);
        // Setting the fourth argument quarters the chance: 0.0625 → 0.015625.
        assertEquals(0.015625, WeedModel.invasionChance(75, 50, false, true), 1e-9);
        assertEquals(0.0, WeedModel.invasionChance(150, 0, false), 1e-9);
        assertEquals(1.0, WeedModel.invasionChance(-50, -20, false), 1e-9);
    }
}
