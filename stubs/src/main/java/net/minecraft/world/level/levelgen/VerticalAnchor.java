// Stand-in for the game's VerticalAnchor (the real one is not available here).
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

/** A height; the stand-in knows absolute heights. */
public interface VerticalAnchor {
    Codec<VerticalAnchor> CODEC = Codec.INT.fieldOf("absolute").codec().xmap(VerticalAnchor::absolute, VerticalAnchor::resolveY);

    int resolveY();

    static VerticalAnchor absolute(int y) {
        return new Absolute(y);
    }

    record Absolute(int y) implements VerticalAnchor {
        @Override
        public int resolveY() {
            return y;
        }
    }
}
