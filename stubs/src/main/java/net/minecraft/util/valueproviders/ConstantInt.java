// Stand-in for Minecraft's ConstantInt (the real one is not available here).
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** Always the same int. */
public final class ConstantInt extends IntProvider {
    private final int value;

    private ConstantInt(int value) {
        this.value = value;
    }

    public static ConstantInt of(int value) {
        return new ConstantInt(value);
    }

    public int getValue() { return value; }
    public int sample(RandomSource random) { return value; }
    public int getMinValue() { return value; }
    public int getMaxValue() { return value; }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
