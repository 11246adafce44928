// Stand-in for Minecraft's Unit (the real one is not available here).
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** The one value of a marker: written as an empty map. */
public enum Unit {
    INSTANCE;

    public static final Codec<Unit> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Unit input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.emptyMap());
        }

        @Override
        public <T> DataResult<Pair<Unit, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(INSTANCE, ops.empty()));
        }
    };
}
