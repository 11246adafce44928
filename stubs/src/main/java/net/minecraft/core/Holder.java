// Stand-in for Minecraft's Holder (the real one is not available here).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

import javax.annotation.Nullable;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/** A reference to a value: either a registry entry ({@link Reference}) or a bare value ({@link Direct}). */
public interface Holder<T> {
    T value();

    boolean isBound();

    boolean is(ResourceLocation id);

    boolean is(ResourceKey<T> key);

    boolean is(TagKey<T> tag);

    Stream<TagKey<T>> tags();

    /** The same entry: the same registered key, or the same value for a direct holder. */
    default boolean is(Holder<T> other) {
        return unwrapKey().isPresent() ? unwrapKey().equals(other.unwrapKey()) : other.unwrapKey().isEmpty() && value() == other.value();
    }

    Optional<ResourceKey<T>> unwrapKey();

    Kind kind();

    /** The registered id as text, or {@code [unregistered]} for a direct holder. */
    default String getRegisteredName() {
        return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]");
    }

    /** The data map value of this entry, or {@code null}. */
    @Nullable
    default <A> A getData(DataMapType<T, A> type) {
        return null;
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    enum Kind { REFERENCE, DIRECT }

    record Direct<T>(T value) implements Holder<T> {
        public boolean isBound() { return true; }
        public boolean is(ResourceLocation id) { return false; }
        public boolean is(ResourceKey<T> key) { return false; }
        public boolean is(TagKey<T> tag) { return false; }
        public Stream<TagKey<T>> tags() { return Stream.empty(); }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public Kind kind() { return Kind.DIRECT; }
    }

    /** A registry entry: a key, a value once bound, and the tags the registry bound to it. */
    class Reference<T> implements Holder<T> {
        @Nullable
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        @Nullable
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        public Reference(@Nullable Registry<T> owner, ResourceKey<T> key, @Nullable T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "'");
            return value;
        }

        public void bindTags(Set<TagKey<T>> tags) {
            this.tags = Set.copyOf(tags);
        }

        public boolean isBound() { return value != null; }
        public boolean is(ResourceLocation id) { return key.location().equals(id); }
        public boolean is(ResourceKey<T> key) { return this.key == key; }
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        public Stream<TagKey<T>> tags() { return tags.stream(); }
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public Kind kind() { return Kind.REFERENCE; }

        @Nullable
        @Override
        public <A> A getData(DataMapType<T, A> type) {
            return owner == null ? null : owner.getData(type, key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
