// Stand-in for DataFixerUpper's Products (the real one is not available here).
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * The fields of a record codec in group order (F is RecordCodecBuilder.Mu of the record type);
 * apply builds the record from their values, and adds one more field.
 */
@SuppressWarnings("unchecked")
public interface Products {
    record P1<F, T1>(List<App<F, ?>> fields) {
        /**
         * In this stub the instance argument is ignored. The field list goes to
         * RecordCodecBuilder.combine, which hands the values to f as an array in group order. In
         * DataFixerUpper, apply combines the fields through the given applicative instance
         * instead. The same holds for every apply below.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0]));
        }

        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(Stream.concat(fields.stream(), Stream.of(t2)).toList());
        }
    }

    record P2<F, T1, T2>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1]));
        }

        public <T3> P3<F, T1, T2, T3> and(App<F, T3> t3) {
            return new P3<>(Stream.concat(fields.stream(), Stream.of(t3)).toList());
        }
    }

    record P3<F, T1, T2, T3>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }

        public <T4> P4<F, T1, T2, T3, T4> and(App<F, T4> t4) {
            return new P4<>(Stream.concat(fields.stream(), Stream.of(t4)).toList());
        }
    }

    record P4<F, T1, T2, T3, T4>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function4<T1, T2, T3, T4, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }

        public <T5> P5<F, T1, T2, T3, T4, T5> and(App<F, T5> t5) {
            return new P5<>(Stream.concat(fields.stream(), Stream.of(t5)).toList());
        }
    }

    record P5<F, T1, T2, T3, T4, T5>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4]));
        }

        public <T6> P6<F, T1, T2, T3, T4, T5, T6> and(App<F, T6> t6) {
            return new P6<>(Stream.concat(fields.stream(), Stream.of(t6)).toList());
        }
    }

    record P6<F, T1, T2, T3, T4, T5, T6>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function6<T1, T2, T3, T4, T5, T6, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5]));
        }

        public <T7> P7<F, T1, T2, T3, T4, T5, T6, T7> and(App<F, T7> t7) {
            return new P7<>(Stream.concat(fields.stream(), Stream.of(t7)).toList());
        }
    }

    record P7<F, T1, T2, T3, T4, T5, T6, T7>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6]));
        }

        public <T8> P8<F, T1, T2, T3, T4, T5, T6, T7, T8> and(App<F, T8> t8) {
            return new P8<>(Stream.concat(fields.stream(), Stream.of(t8)).toList());
        }
    }

    record P8<F, T1, T2, T3, T4, T5, T6, T7, T8>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }

        public <T9> P9<F, T1, T2, T3, T4, T5, T6, T7, T8, T9> and(App<F, T9> t9) {
            return new P9<>(Stream.concat(fields.stream(), Stream.of(t9)).toList());
        }
    }

    record P9<F, T1, T2, T3, T4, T5, T6, T7, T8, T9>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8]));
        }

        public <T10> P10<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> and(App<F, T10> t10) {
            return new P10<>(Stream.concat(fields.stream(), Stream.of(t10)).toList());
        }
    }

    record P10<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]));
        }

        public <T11> P11<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> and(App<F, T11> t11) {
            return new P11<>(Stream.concat(fields.stream(), Stream.of(t11)).toList());
        }
    }

    record P11<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10]));
        }

        public <T12> P12<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> and(App<F, T12> t12) {
            return new P12<>(Stream.concat(fields.stream(), Stream.of(t12)).toList());
        }
    }

    record P12<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11]));
        }

        public <T13> P13<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> and(App<F, T13> t13) {
            return new P13<>(Stream.concat(fields.stream(), Stream.of(t13)).toList());
        }
    }

    /**
     * P13 is the last product here and has no and, so a record codec group stops at thirteen
     * fields, unlike DataFixerUpper, whose products go on to sixteen.
     */
    record P13<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13>(List<App<F, ?>> fields) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> f) {
            return RecordCodecBuilder.combine(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3],
                    (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11],
                    (T13) a[12]));
        }
    }
}
