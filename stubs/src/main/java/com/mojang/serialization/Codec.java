// Stand-in for DataFixerUpper's Codec (the real one is not available here).
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Encodes values of A to a format given by {@link DynamicOps} and decodes them back.
 * An implementation provides {@link #encode} and {@link #decode}; the prefix of encode is not used
 * by the stand-in's codecs, and the second value of decode's pair is the format's empty value.
 */
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    Codec<Boolean> BOOL = MapCodec.codecOf((ops, b) -> DataResult.success(ops.createBoolean(b)), DynamicOps::getBooleanValue);
    Codec<Integer> INT = number(DynamicOps::createInt, Number::intValue);
    Codec<Long> LONG = number(DynamicOps::createLong, Number::longValue);
    Codec<Float> FLOAT = number(DynamicOps::createFloat, Number::floatValue);
    Codec<Double> DOUBLE = number(DynamicOps::createDouble, Number::doubleValue);
    Codec<String> STRING = MapCodec.codecOf((ops, s) -> DataResult.success(ops.createString(s)), DynamicOps::getStringValue);

    private static <A> Codec<A> number(BiFunction<DynamicOps<Object>, A, Object> create, Function<Number, A> read) {
        return MapCodec.codecOf((ops, a) -> DataResult.success(create.apply(ops, a)), (ops, in) -> ops.getNumberValue(in).map(read));
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(range(min, max));
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(range(min, max));
    }

    static Codec<Double> doubleRange(double min, double max) {
        return DOUBLE.validate(range(min, max));
    }

    private static <N extends Comparable<N>> Function<N, DataResult<N>> range(N min, N max) {
        return n -> n.compareTo(min) >= 0 && n.compareTo(max) <= 0 ? DataResult.success(n)
                : DataResult.error(() -> "Value " + n + " outside of range [" + min + ":" + max + "]");
    }

    /** A list of values; decoding keeps the good elements as the partial value when some fail. */
    static <E> Codec<List<E>> list(Codec<E> element) {
        return MapCodec.codecOf((ops, list) -> {
            List<Object> out = new ArrayList<>();
            for (E e : list) {
                DataResult<Object> r = element.encodeStart(ops, e);
                // Stops at the first element that fails to encode and returns that error with no
                // partial list, whereas DataFixerUpper's list codec goes on through the remaining
                // elements and merges all their errors.
                if (r.isError()) return r.map(x -> null);
                out.add(r.getOrThrow());
            }
            return DataResult.success(ops.createList(out.stream()));
        }, (ops, in) -> ops.getStream(in).flatMap(stream -> {
            List<E> out = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            stream.forEach(t -> element.parse(ops, t).resultOrPartial(errors::add).ifPresent(out::add));
            return errors.isEmpty() ? DataResult.success(List.copyOf(out))
                    : DataResult.error(() -> String.join("; ", errors), List.copyOf(out));
        }));
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default Codec<List<A>> listOf(int min, int max) {
        Function<List<A>, DataResult<List<A>>> size = l -> l.size() >= min && l.size() <= max ? DataResult.success(l)
                : DataResult.error(() -> "List must have " + min + " to " + max + " elements, has " + l.size());
        return listOf().flatXmap(size, size);
    }

    /** A map with keys written as strings (the key codec must encode to a string). */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> key, Codec<V> value) {
        return MapCodec.codecOf((ops, map) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<K, V> e : map.entrySet()) {
                DataResult<String> k = key.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                DataResult<Object> v = value.encodeStart(ops, e.getValue());
                // As in the list codec, the first entry whose key or value fails to encode ends
                // the loop with no partial map, whereas DataFixerUpper's map codec keeps adding
                // the remaining entries and merges their errors.
                if (k.isError()) return k.map(x -> null);
                if (v.isError()) return v;
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }, (ops, in) -> ops.getMap(in).flatMap(map -> {
            Map<K, V> out = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            map.forEach((k, v) -> key.parse(ops, ops.createString(k)).resultOrPartial(errors::add)
                    .ifPresent(pk -> value.parse(ops, v).mapError(e -> k + ": " + e).resultOrPartial(errors::add)
                            .ifPresent(pv -> out.put(pk, pv))));
            Map<K, V> result = Collections.unmodifiableMap(out);
            return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
        }));
    }

    /** Decodes with primary, or with alternative when primary fails; encodes with primary. */
    static <A> Codec<A> withAlternative(Codec<A> primary, Codec<? extends A> alternative) {
        return MapCodec.codecOf(primary::encodeStart, (ops, in) -> {
            DataResult<A> first = primary.parse(ops, in);
            if (first.isSuccess()) return first;
            DataResult<A> second = alternative.parse(ops, in).map(a -> a);
            return second.isSuccess() ? second : second.mapError(e -> first.error().get().message() + "; " + e);
        });
    }

    /** Decodes with first, or with second when first fails; encodes the side the value holds. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return MapCodec.codecOf((ops, e) -> e.map(f -> first.encodeStart(ops, f), s -> second.encodeStart(ops, s)), (ops, in) -> {
            DataResult<Either<F, S>> left = first.parse(ops, in).map(Either::left);
            return left.isSuccess() ? left : second.parse(ops, in).<Either<F, S>>map(Either::right)
                    .mapError(e -> left.error().get().message() + "; " + e);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.make((ops, a) -> encodeStart(ops, a).map(t -> Map.of(name, t)),
                (ops, map) -> MapCodec.present(ops, map, name)
                        ? parse(ops, map.get(name)).mapError(e -> name + ": " + e)
                        : DataResult.error(() -> "No key " + name + " in " + map));
    }

    /** Absent reads as empty and empty is left out; a present value must decode. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.make((ops, o) -> o.isEmpty() ? DataResult.success(Map.of())
                        : encodeStart(ops, o.get()).map(t -> Map.of(name, t)),
                (ops, map) -> MapCodec.present(ops, map, name)
                        ? parse(ops, map.get(name)).<Optional<A>>map(Optional::of).mapError(e -> name + ": " + e)
                        : DataResult.success(Optional.empty()));
    }

    /** Absent reads as the default, and a value equal to the default is left out. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return MapCodec.codecOf((ops, s) -> encodeStart(ops, from.apply(s)), (ops, in) -> parse(ops, in).map(to));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        return MapCodec.codecOf((ops, s) -> from.apply(s).<A>map(a -> a).flatMap(a -> encodeStart(ops, a)),
                (ops, in) -> parse(ops, in).flatMap(a -> to.apply(a).map(s -> s)));
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    /**
     * Values whose type (of this codec) is written under typeKey beside the value's own fields,
     * which the type's map codec reads and writes.
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return MapCodec.<E>make((ops, e) -> {
            A key = type.apply(e);
            return encodeStart(ops, key).flatMap(k -> ((MapCodec<E>) codec.apply(key))
                    .encode(e, ops, new LinkedHashMap<>(Map.of(typeKey, k))));
        }, (ops, map) -> MapCodec.present(ops, map, typeKey)
                ? parse(ops, map.get(typeKey)).flatMap(key -> codec.apply(key).decode(ops, map).map(e -> (E) e))
                : DataResult.error(() -> "No key " + typeKey + " in " + map)).codec();
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }
}
