// Stand-in for DataFixerUpper's MapCodec (the real one is not available here).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Encodes a value as entries of a map and decodes it from them, so several map codecs can share
 * one map (the fields of a record). An implementation provides {@link #decode} and {@link #encode}.
 */
public abstract class MapCodec<A> {
    /** Reads the value from the entries of a map (entries it does not know are ignored). */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** Adds the value's entries to out and returns it. */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    /** This as a codec of whole map values. */
    public Codec<A> codec() {
        return codecOf((ops, a) -> encode(a, ops, new LinkedHashMap<>()).map(ops::createMap),
                (ops, in) -> ops.getMap(in).flatMap(map -> decode(ops, map)));
    }

    /** This as one field of a record whose getter gives the value. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return make((ops, s) -> encode(from.apply(s), ops, new LinkedHashMap<>()), (ops, map) -> decode(ops, map).map(to));
    }

    public MapCodec<A> validate(Function<A, DataResult<A>> check) {
        return make((ops, a) -> check.apply(a).flatMap(v -> encode(v, ops, new LinkedHashMap<>())),
                (ops, map) -> decode(ops, map).flatMap(check));
    }

    /** Reads no entry and gives a new value each time; writes nothing. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return make((ops, a) -> DataResult.success(Map.of()), (ops, map) -> DataResult.success(value.get()));
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    /** A key counts as present when it is there and does not hold the format's empty value. */
    static <T> boolean present(DynamicOps<T> ops, Map<String, T> map, String key) {
        T value = map.get(key);
        return value != null && !value.equals(ops.empty());
    }

    /**
     * The stand-in's factory: a map codec from functions over the erased format (T is only passed
     * through, so functions written for DynamicOps&lt;Object&gt; serve every format). enc returns the
     * entries to add.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <A> MapCodec<A> make(BiFunction<DynamicOps<Object>, A, DataResult<Map<String, Object>>> enc,
                                BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<A>> dec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return dec.apply((DynamicOps) ops, (Map) input);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) {
                return enc.apply((DynamicOps) ops, input).map(m -> {
                    out.putAll((Map) m);
                    return out;
                });
            }
        };
    }

    /** The stand-in's factory: a codec from functions over the erased format, as {@link #make}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <A> Codec<A> codecOf(BiFunction<DynamicOps<Object>, A, DataResult<Object>> enc,
                                BiFunction<DynamicOps<Object>, Object, DataResult<A>> dec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return (DataResult<T>) enc.apply((DynamicOps) ops, input);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return dec.apply((DynamicOps) ops, input).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }
}
