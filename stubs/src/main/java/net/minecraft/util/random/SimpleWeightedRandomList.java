// Stand-in for Minecraft's SimpleWeightedRandomList (the real one is not available here).
package net.minecraft.util.random;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.RandomSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Values with int weights; a random pick favours heavier ones. Data form: {@code [{"data": v, "weight": n}, ...]}. */
public final class SimpleWeightedRandomList<E> {
    private final List<Entry<E>> entries;
    private final int totalWeight;

    private SimpleWeightedRandomList(List<Entry<E>> entries) {
        this.entries = List.copyOf(entries);
        // The sum is not checked for overflow here, unlike Minecraft, which throws when the
        // weights add up past the int range.
        this.totalWeight = entries.stream().mapToInt(Entry::weight).sum();
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static <E> Codec<SimpleWeightedRandomList<E>> wrappedCodec(Codec<E> elementCodec) {
        Codec<Entry<E>> entry = RecordCodecBuilder.create(i -> i.group(
                elementCodec.fieldOf("data").forGetter(Entry::data),
                Codec.INT.validate(w -> w >= 0 ? DataResult.success(w) : DataResult.error(() -> "Weight must not be negative: " + w))
                        .fieldOf("weight").forGetter(Entry::weight)
        ).apply(i, Entry::new));
        return entry.listOf().xmap(SimpleWeightedRandomList::new, l -> l.entries);
    }

    public List<Entry<E>> unwrap() {
        return entries;
    }

    /**
     * A list whose entries all weigh zero counts as empty here; Minecraft's isEmpty is true only
     * when there are no entries.
     */
    public boolean isEmpty() {
        return totalWeight == 0;
    }

    public Optional<E> getRandomValue(RandomSource random) {
        if (totalWeight == 0) return Optional.empty();
        int pick = random.nextInt(totalWeight);
        for (Entry<E> e : entries) {
            pick -= e.weight();
            if (pick < 0) return Optional.of(e.data());
        }
        return Optional.empty();
    }

    public record Entry<E>(E data, int weight) {
    }

    public static final class Builder<E> {
        private final List<Entry<E>> entries = new ArrayList<>();

        public Builder<E> add(E value, int weight) {
            entries.add(new Entry<>(value, weight));
            return this;
        }

        public SimpleWeightedRandomList<E> build() {
            return new SimpleWeightedRandomList<>(entries);
        }
    }
}
