// Stand-in for Minecraft's HolderSet (the real one is not available here).
package net.minecraft.core;

import net.minecraft.tags.TagKey;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

/** An ordered set of holders: a plain list ({@link Direct}) or the contents of a tag ({@link Named}). */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    Optional<TagKey<T>> unwrapKey();

    default Stream<Holder<T>> stream() {
        return contents().stream();
    }

    default int size() {
        return contents().size();
    }

    default Holder<T> get(int index) {
        return contents().get(index);
    }

    /**
     * Also true for a holder whose key equals the key of a listed entry, so two holders of one key
     * count as the same. Minecraft's Direct set tests the holder itself with Set.contains, and its
     * Named set asks the holder whether it carries the tag.
     */
    default boolean contains(Holder<T> holder) {
        return contents().contains(holder) || holder.unwrapKey().isPresent()
                && contents().stream().anyMatch(h -> h.unwrapKey().equals(holder.unwrapKey()));
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    static <T> HolderSet<T> empty() {
        return new Direct<>(List.of());
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    @SafeVarargs
    static <E, T> HolderSet<T> direct(Function<E, Holder<T>> toHolder, E... values) {
        return direct(toHolder, Arrays.asList(values));
    }

    static <E, T> HolderSet<T> direct(Function<E, Holder<T>> toHolder, Collection<E> values) {
        return new Direct<>(values.stream().map(toHolder).toList());
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        public Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }
    }

    /** The contents of a tag; empty until the registry binds the tag. */
    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private List<Holder<T>> contents = List.of();

        public Named(TagKey<T> key) {
            this.key = key;
        }

        public TagKey<T> key() {
            return key;
        }

        public void bind(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        public List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public Optional<TagKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Named(" + key + ")" + contents;
        }
    }
}
