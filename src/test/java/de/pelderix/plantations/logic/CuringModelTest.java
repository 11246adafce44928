package de.pelderix.plantations.logic;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CuringModelTest {

    @Test
    void freshCyclesGainUpToTheCap() {
        // since 2 over three cycles: c = 3 gains, c = 4 and 5 are neutral
        assertEquals(0.6, CuringModel.cure(0.5, 2, 3, 0.1, 1.0), 1e-9);
        assertEquals(0.8, CuringModel.cure(0.5, 0, 3, 0.2, 0.8), 1e-9);
        // already above the cap: curing neither gains nor pulls it down
        assertEquals(0.9, CuringModel.cure(0.9, 0, 1, 0.1, 0.8), 1e-9);
    }

    @Test
    void staleCyclesAreNeutralAndMouldLoses() {
        assertEquals(0.5, CuringModel.cure(0.5, 3, 1, 0.1, 1.0), 1e-9);
        assertEquals(0.5, CuringModel.cure(0.5, 5, 1, 0.1, 1.0), 1e-9);
        assertEquals(0.45, CuringModel.cure(0.5, 6, 1, 0.1, 1.0), 1e-9);
    }

    @Test
    void resultIsClampedToUnitRange() {
        assertEquals(0.0, CuringModel.cure(0.02, 6, 2, 0.1, 1.0));
        assertEquals(1.0, CuringModel.cure(1.2, 4, 1, 0.1, 1.0));
    }
}
