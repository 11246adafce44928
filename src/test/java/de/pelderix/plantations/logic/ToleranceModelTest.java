/*
 * Checks the tolerance model: how tolerance decays over time and rises with each use, how it dulls
 * an effect, which withdrawal level it gives, and how it raises the overdose threshold and sets
 * overdose damage.
 */
package de.pelderix.plantations.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ToleranceModelTest {

    @Test
    void decayHalvesPerHalfLife() {
        // Two half-lives take 0.8 to 0.8 / 4 = 0.2; a negative elapsed time or a zero half-life
        // leaves the value unchanged.
        assertEquals(0.2, ToleranceModel.decay(0.8, 200, 100), 1e-9);
        assertEquals(0.8, ToleranceModel.decay(0.8, -50, 100));
        assertEquals(0.8, ToleranceModel.decay(0.8, 50, 0));
    }

    @Test
    void riseClosesAShareOfTheGap() {
        // A share of 0.4 closes 40% of the gap to 1: 0.5 + 0.4 × 0.5 = 0.7, and shares outside
        // 0..1 act as their end values.
        assertEquals(0.7, ToleranceModel.rise(0.5, 0.4), 1e-9);
        assertEquals(1.0, ToleranceModel.rise(0.5, 2), 1e-9);
        assertEquals(0.5, ToleranceModel.rise(0.5, -1), 1e-9);
    }

    @Test
    void effectFactorDullsToThirtyPercent() {
        assertEquals(1.0, ToleranceModel.effectFactor(-1), 1e-9);
        // Tolerance 0.5 gives 0.65, halfway between the undulled 1.0 and the floor of 0.3.
        assertEquals(0.65, ToleranceModel.effectFactor(0.5), 1e-9);
        assertEquals(0.3, ToleranceModel.effectFactor(2), 1e-9);
    }

    @Test
    void withdrawalBands() {
        // Levels start at tolerance 0.3, 0.55 and 0.8; the second argument caps the level, and a
        // negative cap gives -1 even at high tolerance.
        assertEquals(-1, ToleranceModel.withdrawalLevel(0.29, 2));
        assertEquals(0, ToleranceModel.withdrawalLevel(0.3, 2));
        assertEquals(1, ToleranceModel.withdrawalLevel(0.55, 2));
        assertEquals(2, ToleranceModel.withdrawalLevel(0.8, 2));
        assertEquals(1, ToleranceModel.withdrawalLevel(0.9, 1));
        assertEquals(-1, ToleranceModel.withdrawalLevel(0.9, -1));
    }

    @Test
    void overdoseFloorGrowsWithTolerance() {
        // With no tolerance the excess is 18 / 10 - 1 = 0.8; at tolerance 0.5 the expected 0.2
        // matches a floor of 15, that is 18 / 15 - 1, and a zero second argument gives 0.
        assertEquals(0.2, ToleranceModel.overdoseExcess(18, 10, 0.5), 1e-9);
        assertEquals(0.8, ToleranceModel.overdoseExcess(18, 10, -1), 1e-9);
        assertEquals(0.0, ToleranceModel.overdoseExcess(18, 0, 0));
    }

    @Test
    void overdoseDamageJumpsAtTheFloor() {
        // Zero excess does no damage, yet any positive excess, however small, already does 4,
        // rising to 8 at 0.2.
        assertEquals(0.0, ToleranceModel.overdoseDamage(0));
        assertEquals(4.0, ToleranceModel.overdoseDamage(1e-12), 1e-9);
        assertEquals(8.0, ToleranceModel.overdoseDamage(0.2), 1e-9);
    }
}
