// Stand-in for the game's MinMaxBounds (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

/** Number ranges with optional ends. */
public interface MinMaxBounds<T extends Number> {
    record Ints(Optional<Integer> min, Optional<Integer> max) implements MinMaxBounds<Integer> {
        public static final Ints ANY = new Ints(Optional.empty(), Optional.empty());
        /**
         * The stub reads only the object form, while the game's codec also accepts a bare number
         * and rejects min above max.
         */
        public static final Codec<Ints> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.optionalFieldOf("min").forGetter(Ints::min),
                Codec.INT.optionalFieldOf("max").forGetter(Ints::max)
        ).apply(i, Ints::new));

        public static Ints atLeast(int min) {
            return new Ints(Optional.of(min), Optional.empty());
        }

        public boolean matches(int value) {
            return min.map(m -> value >= m).orElse(true) && max.map(m -> value <= m).orElse(true);
        }
    }
}
