// Stand-in for DataFixerUpper's RecordCodecBuilder (the real one is not available here).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A part of a record codec: decodes an F from the record's map and encodes its share of an O
 * into it. {@code create(i -> i.group(a.forGetter(..), b.forGetter(..)).apply(i, Rec::new))}.
 */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    /** The kind marker of builders for records of type O. */
    public static final class Mu<O> {
    }

    private final BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<F>> decoder;
    private final BiFunction<DynamicOps<Object>, O, DataResult<Map<String, Object>>> encoder;

    private RecordCodecBuilder(BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<F>> decoder,
                               BiFunction<DynamicOps<Object>, O, DataResult<Map<String, Object>>> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /** A field: codec reads and writes it, getter takes it from the record. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (ops, o) -> codec.encode(getter.apply(o), ops, new LinkedHashMap<>()));
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> b = unbox(builder.apply(new Instance<>()));
        return MapCodec.make(b.encoder, b.decoder);
    }

    /**
     * Used by {@link Products}: decodes every field and hands the values, in order, to make;
     * encodes every field of the record. All field errors are reported together.
     */
    public static <F, R> App<F, R> combine(List<App<F, ?>> fields, Function<Object[], R> make) {
        List<RecordCodecBuilder<Object, ?>> parts = fields.stream().<RecordCodecBuilder<Object, ?>>map(RecordCodecBuilder::unbox).toList();
        return unbox(new RecordCodecBuilder<>((ops, map) -> {
            Object[] values = new Object[fields.size()];
            List<String> errors = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                int n = i;
                parts.get(i).decoder.apply(ops, map).resultOrPartial(errors::add).ifPresent(v -> values[n] = v);
            }
            // Any field error gives an error with no partial record, even when each failing field
            // had a partial value, whereas DataFixerUpper's record codecs build a partial record
            // in that case.
            return errors.isEmpty() ? DataResult.success(make.apply(values)) : DataResult.error(() -> String.join("; ", errors));
        }, (ops, o) -> {
            Map<String, Object> out = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            for (RecordCodecBuilder<Object, ?> field : parts) {
                field.encoder.apply(ops, o).resultOrPartial(errors::add).ifPresent(out::putAll);
            }
            return errors.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errors));
        }));
    }

    /** The builder behind an App of this kind (every App<Mu<O>, F> is one), cast as the caller needs. */
    @SuppressWarnings("unchecked")
    private static <A> A unbox(App<?, ?> app) {
        return (A) app;
    }

    /** Collects the fields of a record of type O. */
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(List.of(t1));
        }
        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new Products.P2<>(List.of(t1, t2));
        }
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3) {
            return new Products.P3<>(List.of(t1, t2, t3));
        }
        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(List.of(t1, t2, t3, t4));
        }
        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5) {
            return new Products.P5<>(List.of(t1, t2, t3, t4, t5));
        }
        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(App<Mu<O>, T1> t1,
                App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6) {
            return new Products.P6<>(List.of(t1, t2, t3, t4, t5, t6));
        }
        public <T1, T2, T3, T4, T5, T6, T7> Products.P7<Mu<O>, T1, T2, T3, T4, T5, T6, T7> group(App<Mu<O>, T1> t1,
                App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5, App<Mu<O>, T6> t6,
                App<Mu<O>, T7> t7) {
            return new Products.P7<>(List.of(t1, t2, t3, t4, t5, t6, t7));
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8) {
            return new Products.P8<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8));
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> Products.P9<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9) {
            return new Products.P9<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9));
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> Products.P10<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10) {
            return new Products.P10<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10));
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> Products.P11<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10,
                App<Mu<O>, T11> t11) {
            return new Products.P11<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11));
        }
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> Products.P12<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10,
                App<Mu<O>, T11> t11, App<Mu<O>, T12> t12) {
            return new Products.P12<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12));
        }
        /**
         * The overloads stop at thirteen fields, while DataFixerUpper's Instance groups up to
         * sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> Products.P13<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10,
                App<Mu<O>, T11> t11, App<Mu<O>, T12> t12, App<Mu<O>, T13> t13) {
            return new Products.P13<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13));
        }
    }
}
