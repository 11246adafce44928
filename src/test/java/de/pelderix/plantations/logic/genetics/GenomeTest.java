/*
 * Checks genome inheritance: the trait range a child may draw from, crossing two parents, varying
 * a wild genome, and mapping traits to growth multipliers. The script generator feeds one fixed
 * uniform value, one fixed Gaussian value and a queue of booleans, so each cross is fully
 * determined and an extra coin toss fails the test with an index error.
 */
package de.pelderix.plantations.logic.genetics;

import static org.junit.jupiter.api.Assertions.*;

import java.util.random.RandomGenerator;
import org.junit.jupiter.api.Test;

class GenomeTest {

    /** Always gives {@code d} and {@code g}, and the scripted booleans in turn (too many draws throw). */
    static RandomGenerator script(double d, double g, boolean... bools) {
        return new RandomGenerator() {
            // Index of the next scripted boolean; it only grows, so each generator serves one
            // call.
            int next;

            @Override
            public long nextLong() {
                // nextLong is the abstract method of RandomGenerator; draws not overridden here,
                // such as nextInt, fall through to it and fail instead of returning an unplanned
                // value.
                throw new UnsupportedOperationException();
            }

            @Override
            public double nextDouble() {
                return d;
            }

            @Override
            public double nextGaussian() {
                return g;
            }

            @Override
            public boolean nextBoolean() {
                return bools[next++];
            }
        };
    }

    /**
     * The parents differ only in the first trait, the sixth flag and the last count, so allele
     * passing from 2 and 0 needs no coin toss.
     */
    static final Genome MOTHER = new Genome(0.4, 0.2, 0.0, 1.0, 0.7, false, 2);
    static final Genome FATHER = new Genome(0.8, 0.2, 0.0, 1.0, 0.7, true, 0);

    @Test
    void inheritanceRangeWidensByAQuarterOfTheSpreadAndClamps() {
        // For 0.4 and 0.8 the spread is 0.4, a quarter of it is 0.1, so the range is 0.3..0.9;
        // argument order does not matter, and 0..1 cannot widen past the unit range.
        assertArrayEquals(new double[]{0.3, 0.9}, Genome.inheritanceRange(0.4, 0.8), 1e-9);
        assertArrayEquals(new double[]{0.3, 0.9}, Genome.inheritanceRange(0.8, 0.4), 1e-9);
        assertArrayEquals(new double[]{0.0, 1.0}, Genome.inheritanceRange(0.0, 1.0), 1e-9);
    }

    @Test
    void crossPicksInTheRangeAddsMutationAndClamps() {
        // nextDouble 0 picks the low end and Gaussian 1 adds 0.03: potency 0.3 + 0.03 = 0.33,
        // yield 0.2 + 0.03 = 0.23, hardiness stays clamped at 1.0, and the first boolean becomes
        // the male flag.
        var low = Genome.cross(MOTHER, FATHER, script(0.0, 1.0, true));
        assertEquals(0.33, low.potency(), 1e-9);
        assertEquals(0.23, low.yield(), 1e-9);
        assertEquals(0.03, low.flowering(), 1e-9);
        assertEquals(1.0, low.hardiness());
        assertEquals(0.73, low.thc(), 1e-9);
        assertTrue(low.male());
        // nextDouble 0.5 picks the middle, 0.6, and Gaussian -1 takes 0.03 off to give 0.57;
        // flowering would drop below 0 and is clamped.
        var mid = Genome.cross(MOTHER, FATHER, script(0.5, -1.0, false));
        assertEquals(0.57, mid.potency(), 1e-9);
        assertEquals(0.0, mid.flowering());
        assertFalse(mid.male());
    }

    @Test
    void crossPassesOneAllelePerParent() {
        // two alleles always pass one and none pass none, without a coin toss
        assertEquals(1, Genome.cross(MOTHER, FATHER, script(0.5, 0, true)).autoAlleles());
        var one = new Genome(0.5, 0.5, 0.5, 0.5, 0.5, true, 1);
        // The first boolean is the male flag; the 1-allele parent passes its allele when the next
        // toss is true, the 2-allele parent always passes one, and the child with two alleles
        // autoflowers while one allele is not enough.
        assertTrue(Genome.cross(MOTHER, one, script(0.5, 0, false, true)).autoflower());
        assertTrue(Genome.cross(one, one, script(0.5, 0, false, true, true)).autoflower());
        assertFalse(Genome.cross(one, one, script(0.5, 0, false, true, false)).autoflower());
    }

    @Test
    void wildVariesTraitsByUpToPointFifteenAndKeepsAlleles() {
        // nextDouble 0 moves each trait down by the full 0.15, so potency 0.1 clamps to 0; the
        // male flag is drawn anew while the allele count stays 1.
        var w = Genome.wild(new Genome(0.1, 0.5, 0.6, 0.8, 0.7, false, 1), script(0.0, 0, true));
        assertEquals(0.0, w.potency());
        assertEquals(0.35, w.yield(), 1e-9);
        assertEquals(0.45, w.flowering(), 1e-9);
        assertEquals(0.65, w.hardiness(), 1e-9);
        assertEquals(0.55, w.thc(), 1e-9);
        assertTrue(w.male());
        assertEquals(1, w.autoAlleles());
    }

    @Test
    void traitsMapToMultipliers() {
        // Top potency gives quality factor 1.2, zero yield gives 0.75, flowering 0.5 gives speed
        // 1.0, and with hardiness 1.0 harden(0.4) expects 0.7.
        var g = new Genome(1.0, 0.0, 0.5, 1.0, 0.7, false, 0);
        assertEquals(1.2, g.qualityFactor(), 1e-9);
        assertEquals(0.75, g.yieldFactor(), 1e-9);
        assertEquals(1.0, g.floweringSpeed(), 1e-9);
        assertEquals(0.7, g.harden(0.4), 1e-9);
    }
}
