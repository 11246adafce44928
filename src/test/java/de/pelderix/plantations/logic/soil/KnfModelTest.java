/*
 * Checks KnfModel's undiluted use of an amendment and how far it burns a plant back.
 */
package de.pelderix.plantations.logic.soil;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KnfModelTest {

    @Test
    void undilutedScalesByHalfTheUsesCapsPhAndBurns() {
        // With 4 uses, n and p double and salinity becomes 1 × 2 + 4 = 6. The pH shift of -2 is
        // capped at -1.5, and the last value drops to 0. A negative salinity counts as zero,
        // giving 4.
        assertEquals(new Amendment(4, 2, 0, 5, -20, 6, -1.5, 0),
                KnfModel.undiluted(new Amendment(2, 1, 0, 5, 0, 1, -1, 3), 4));
        assertEquals(new Amendment(2, 0, 0, 0, -20, 4, 1.5, 0),
                KnfModel.undiluted(new Amendment(1, 0, 0, 0, 0, -2, 1, 0), 4));
        // Zero uses still scale by one half: n 2 → 1, salinity 0.5 + 4 = 4.5, pH -1 → -0.5.
        var single = KnfModel.undiluted(new Amendment(2, 0, 0, 0, 0, 1, -1, 0), 0);
        assertEquals(1, single.n(), 1e-9);
        assertEquals(4.5, single.salinity(), 1e-9);
        assertEquals(-0.5, single.ph(), 1e-9);
    }

    @Test
    void burnedAgeDropsTwoStagesAndAgeZeroGivesMinusOne() {
        // Age 0 has no stage below it and answers -1; ages 1 and 2 stop at 0.
        assertEquals(-1, KnfModel.burnedAge(0));
        assertEquals(0, KnfModel.burnedAge(1));
        assertEquals(0, KnfModel.burnedAge(2));
        assertEquals(3, KnfModel.burnedAge(5));
    }
}
