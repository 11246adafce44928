/*
 * Checks the substance formulas: potency from quality, strength from an amount and quality, and
 * how strength scales effect duration, amplifier and comedown time.
 */
package de.pelderix.plantations.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SubstanceModelTest {

    @Test
    void potencyAndStrength() {
        assertEquals(0.5, SubstanceModel.potency(-1), 1e-9);
        assertEquals(1.3, SubstanceModel.potency(0.8), 1e-9);
        assertEquals(1.5, SubstanceModel.potency(2), 1e-9);
        // Strength is the first argument times the potency of the second: 2 × potency(0.8) = 2 ×
        // 1.3 = 2.6, and a negative first argument gives 0.
        assertEquals(2.6, SubstanceModel.strength(2, 0.8), 1e-9);
        assertEquals(0.0, SubstanceModel.strength(-1, 0.8));
    }

    @Test
    void durationFactorRunsFromHalfToThree() {
        assertEquals(100, SubstanceModel.duration(100, 1));
        assertEquals(50, SubstanceModel.duration(100, -1));
        assertEquals(300, SubstanceModel.duration(100, 9));
        // At 0 the factor is at its lower end, so 5 ticks become 2.5, which is expected as 3.
        assertEquals(3, SubstanceModel.duration(5, 0));
    }

    @Test
    void amplifierBonusAndCap() {
        assertEquals(0, SubstanceModel.amplifierBonus(1.99));
        assertEquals(1, SubstanceModel.amplifierBonus(2));
        assertEquals(1, SubstanceModel.amplifierBonus(3.99));
        assertEquals(2, SubstanceModel.amplifierBonus(4));
        // amplifier(1, 4, 5) is 1 plus the bonus of 2 for strength 4, giving 3; in amplifier(2, 4,
        // 2) the sum 4 is held to the last argument, 2.
        assertEquals(3, SubstanceModel.amplifier(1, 4, 5));
        assertEquals(2, SubstanceModel.amplifier(2, 4, 2));
    }

    @Test
    void comedownFactorIsTheStrengthHeldToBounds() {
        // The base is scaled by the strength held between 0.5 and 4: 2.6 gives 260, 0.1 rises to
        // 50 and 10 falls to 400.
        assertEquals(260, SubstanceModel.comedown(100, 2.6));
        assertEquals(50, SubstanceModel.comedown(100, 0.1));
        assertEquals(400, SubstanceModel.comedown(100, 10));
    }
}
