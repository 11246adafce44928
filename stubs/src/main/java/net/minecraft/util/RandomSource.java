// Stand-in for Minecraft's RandomSource (the real one is not available here).
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers; {@link #create(long)} gives a seeded, repeatable one. */
public interface RandomSource {
    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) { return random.nextInt(bound); }
            public long nextLong() { return random.nextLong(); }
            public boolean nextBoolean() { return random.nextBoolean(); }
            public float nextFloat() { return random.nextFloat(); }
            public double nextDouble() { return random.nextDouble(); }
            public double nextGaussian() { return random.nextGaussian(); }
        };
    }

    /** A number in [0, bound). */
    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    /** A number in [min, max). */
    default int nextInt(int min, int max) {
        if (min >= max) throw new IllegalArgumentException("bound - origin is non positive");
        return min + nextInt(max - min);
    }
}
