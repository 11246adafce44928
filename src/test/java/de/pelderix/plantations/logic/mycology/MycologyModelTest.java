/*
 * Checks the mushroom growing model: contamination chance from two cleanliness flags and a
 * contaminated source, growth progress over time, and the shrinking yield of later flushes.
 */
package de.pelderix.plantations.logic.mycology;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MycologyModelTest {

    @Test
    void contaminationFallsWithCleanWorkingUnlessTheSourceIsContaminated() {
        // Each clean flag cuts the 0.5 chance to a fifth, 0.1, and both give 0.5 × 0.2 × 0.2 =
        // 0.02; a contaminated source makes it 1.0 regardless.
        assertEquals(0.5, MycologyModel.contamination(false, false, false), 1e-9);
        assertEquals(0.1, MycologyModel.contamination(true, false, false), 1e-9);
        assertEquals(0.1, MycologyModel.contamination(false, true, false), 1e-9);
        assertEquals(0.02, MycologyModel.contamination(true, true, false), 1e-9);
        assertEquals(1.0, MycologyModel.contamination(true, true, true));
    }

    @Test
    void progressIsClampedAndZeroDurationIsComplete() {
        // Started at 100 and read at 3100 with 6000 ticks to go: 3000 / 6000 = 0.5. A time before
        // the start gives 0, and a zero duration counts as done.
        assertEquals(0.5, MycologyModel.progress(100, 3100, 6000), 1e-9);
        assertEquals(0.0, MycologyModel.progress(100, 50, 6000));
        assertEquals(1.0, MycologyModel.progress(100, 9000, 6000));
        assertEquals(1.0, MycologyModel.progress(100, 50, 0));
    }

    @Test
    void flushesDwindle() {
        // Yields run 6, 4, 3, then 2 from the fourth flush on, and a negative index also gives 2.
        assertEquals(6, MycologyModel.flushYield(0));
        assertEquals(4, MycologyModel.flushYield(1));
        assertEquals(3, MycologyModel.flushYield(2));
        assertEquals(2, MycologyModel.flushYield(3));
        assertEquals(2, MycologyModel.flushYield(-1));
    }
}
