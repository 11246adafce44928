// Stand-in for Minecraft's UniformInt (the real one is not available here).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** Any int in [min, max], all equally likely. */
public final class UniformInt extends IntProvider {
    private final int min;
    private final int max;

    private UniformInt(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static UniformInt of(int min, int max) {
        if (max < min) throw new IllegalArgumentException("max " + max + " below min " + min);
        return new UniformInt(min, max);
    }

    public int sample(RandomSource random) { return min + random.nextInt(max - min + 1); }
    public int getMinValue() { return min; }
    public int getMaxValue() { return max; }

    @Override
    public String toString() {
        return "[" + min + "-" + max + "]";
    }
}
