// Stand-in for Minecraft's StringRepresentable (the real one is not available here).
package net.minecraft.util;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import javax.annotation.Nullable;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** A value with a stable name for data files. */
public interface StringRepresentable {
    String getSerializedName();

    /** Codec of the enum's constants by their serialized names. */
    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        Map<String, E> byName = Arrays.stream(values.get()).collect(Collectors.toMap(StringRepresentable::getSerializedName, Function.identity()));
        return new EnumCodec<>(byName);
    }

    /** Encodes a constant as its name; decoding an unknown name fails. */
    final class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final Map<String, E> byName;
        private final Codec<E> codec;

        EnumCodec(Map<String, E> byName) {
            this.byName = byName;
            this.codec = Codec.STRING.comapFlatMap(s -> {
                E e = byName.get(s);
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown element name: " + s + ", expected one of " + byName.keySet());
            }, StringRepresentable::getSerializedName);
        }

        @Nullable
        public E byName(@Nullable String name) {
            return byName.get(name);
        }

        public E byName(@Nullable String name, E fallback) {
            E e = byName(name);
            return e != null ? e : fallback;
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return codec.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return codec.decode(ops, input);
        }
    }
}
