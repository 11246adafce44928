// Stand-in for Minecraft's ExtraCodecs (the real one is not available here).
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** Extra number codecs. */
public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = Codec.INT.validate(n -> n > 0 ? DataResult.success(n) : DataResult.error(() -> "Value must be positive: " + n));
    public static final Codec<Float> POSITIVE_FLOAT = Codec.FLOAT.validate(n -> n > 0 ? DataResult.success(n) : DataResult.error(() -> "Value must be positive: " + n));

    private ExtraCodecs() {
    }
}
