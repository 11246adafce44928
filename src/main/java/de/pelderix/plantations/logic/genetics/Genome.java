package de.pelderix.plantations.logic.genetics;

import java.util.random.RandomGenerator;

/**
 * The genome of one plant: five continuous traits in [0, 1] plus two discrete
 * values: {@code male} and {@code autoAlleles} (0/1/2; two alleles make an
 * autoflower, see {@link #autoflower}). Pure data — crossings are computed here.
 *
 * <p>The traits come out as multipliers: quality, yield, flowering speed and
 * hardiness against the environment.
 */
public record Genome(
        double potency,
        double yield,
        double flowering,
        double hardiness,
        double thc,
        boolean male,
        int autoAlleles) {

    /** mutation noise on inheritance */
    public static final double MUTATION = 0.03;

    /** Default: traits at 0.5, thc at 0.7, female, no auto alleles. */
    public static final Genome AVERAGE = new Genome(0.5, 0.5, 0.5, 0.5, 0.7, false, 0);

    /**
     * Every genome, crossed and wild ones included, is clamped here, so callers may pass
     * out-of-range sums.
     */
    public Genome {
        potency = clamp(potency);
        yield = clamp(yield);
        flowering = clamp(flowering);
        hardiness = clamp(hardiness);
        thc = clamp(thc);
        autoAlleles = Math.max(0, Math.min(2, autoAlleles));
    }

    @Override
    public double yield() {
        return yield;
    }

    /** Two auto alleles make an autoflower. */
    public boolean autoflower() {
        return autoAlleles == 2;
    }

    public Genome withMale(boolean isMale) {
        return new Genome(potency, yield, flowering, hardiness, thc, isMale, autoAlleles);
    }

    /**
     * Cross two plants: each trait inherits from the parents' range with a
     * touch of mutation noise; sex comes from a coin toss; each parent passes
     * on one auto allele drawn from its own pair.
     */
    public static Genome cross(Genome mother, Genome father, RandomGenerator random) {
        // Argument order fixes the order of random draws, so the same generator state yields the
        // same child.
        return new Genome(
                inherit(mother.potency, father.potency, random),
                inherit(mother.yield, father.yield, random),
                inherit(mother.flowering, father.flowering, random),
                inherit(mother.hardiness, father.hardiness, random),
                inherit(mother.thc, father.thc, random),
                random.nextBoolean(),
                passAllele(mother.autoAlleles, random) + passAllele(father.autoAlleles, random));
    }

    /**
     * A wild variant: every trait within ± 0.15 of the base, random sex, the
     * base's auto alleles.
     */
    public static Genome wild(Genome base, RandomGenerator random) {
        // Each offset is uniform in [-0.15, 0.15), and the constructor clamps the result.
        return new Genome(
                base.potency + (random.nextDouble() - 0.5) * 0.3,
                base.yield + (random.nextDouble() - 0.5) * 0.3,
                base.flowering + (random.nextDouble() - 0.5) * 0.3,
                base.hardiness + (random.nextDouble() - 0.5) * 0.3,
                base.thc + (random.nextDouble() - 0.5) * 0.3,
                random.nextBoolean(),
                base.autoAlleles);
    }

    /**
     * The range a single trait may inherit from: the parents' own values,
     * plus 25 % of their spread on each side, clamped to [0, 1].
     */
    public static double[] inheritanceRange(double a, double b) {
        double lo = Math.min(a, b);
        double hi = Math.max(a, b);
        // Example: parents 0.4 and 0.8 span 0.4, so the range widens by 0.1 each side to [0.3,
        // 0.9].
        double spread = (hi - lo) * 0.25;
        return new double[]{clamp(lo - spread), clamp(hi + spread)};
    }

    static double inherit(double a, double b, RandomGenerator random) {
        double[] range = inheritanceRange(a, b);
        // A uniform pick within the range, then Gaussian noise with standard deviation MUTATION,
        // clamped again.
        double mixed = range[0] + random.nextDouble() * (range[1] - range[0]);
        return clamp(mixed + random.nextGaussian() * MUTATION);
    }

    /** Two alleles always pass one, none pass none, one is a coin flip. */
    private static int passAllele(int parentAlleles, RandomGenerator random) {
        return parentAlleles == 2 ? 1 : (parentAlleles == 0 ? 0 : (random.nextBoolean() ? 1 : 0));
    }

    public double qualityFactor() {
        // Potency 0..1 maps to 0.8..1.2, and AVERAGE gives 1.0.
        return 0.8 + 0.4 * potency;
    }

    public double yieldFactor() {
        // Yield 0..1 maps to 0.75..1.25.
        return 0.75 + 0.5 * yield;
    }

    /** Flowering speed multiplier. */
    public double floweringSpeed() {
        return 0.8 + 0.4 * flowering;
    }

    /** The environment value a plant of this genome effectively sits in. */
    public double harden(double temperature) {
        // Pulls the value toward 1.0 by up to half the gap: 0.4 at hardiness 1 becomes 0.7, and
        // hardiness 0 leaves it unchanged.
        return temperature + (1.0 - temperature) * hardiness * 0.5;
    }

    static double clamp(double v) {
        return Math.max(0.0, Math.min(1.0, v));
    }
}
