// Stand-in for Minecraft's Registry (the real one is not available here).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

import javax.annotation.Nullable;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/** Entries by id and key, with holders, bound tags and data maps. {@link MappedRegistry} is the one implementation. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable
    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    @Nullable
    T get(@Nullable ResourceLocation id);

    @Nullable
    T get(@Nullable ResourceKey<T> key);

    Set<ResourceLocation> keySet();

    Set<ResourceKey<T>> registryKeySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    /** The tag's set, created empty if no tag of that name is bound. */
    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);

    Stream<TagKey<T>> getTagNames();

    /** The whole data map of the given type, entry key to value (empty before data is loaded). */
    <A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type);

    @Nullable
    default <A> A getData(DataMapType<T, A> type, ResourceKey<T> key) {
        return getDataMap(type).get(key);
    }

    default Optional<T> getOptional(@Nullable ResourceLocation id) {
        return Optional.ofNullable(get(id));
    }

    default Optional<T> getOptional(@Nullable ResourceKey<T> key) {
        return Optional.ofNullable(get(key));
    }

    default T getOrThrow(ResourceKey<T> key) {
        return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default boolean containsKey(ResourceLocation id) {
        return keySet().contains(id);
    }

    default boolean containsKey(ResourceKey<T> key) {
        return registryKeySet().contains(key);
    }

    default int size() {
        return keySet().size();
    }

    default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return getHolder(ResourceKey.create(key(), id));
    }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    /** The entry's registered holder, or a direct holder for a value that is not registered. */
    default Holder<T> wrapAsHolder(T value) {
        return getResourceKey(value).<Holder<T>>flatMap(this::getHolder).orElseGet(() -> Holder.direct(value));
    }

    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return getTag(tag).<Iterable<Holder<T>>>map(s -> s).orElse(Set.of());
    }

    default Stream<T> stream() {
        return StreamSupport.stream(spliterator(), false);
    }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                v -> getResourceKey(v).map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key() + ": " + v)));
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id).map(h -> DataResult.<Holder<T>>success(h)).orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                h -> h.unwrapKey().map(k -> DataResult.success(k.location())).orElseGet(() -> DataResult.error(() -> "Unregistered holder in " + key() + ": " + h)));
    }

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            public ResourceKey<? extends Registry<? extends T>> key() { return self.key(); }
            public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return self.getHolder(key); }
            /** Any tag name resolves: a tag not bound yet is filled when the registry binds its tags. */
            public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.of(self.getOrCreateTag(tag)); }
            public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
            public Stream<HolderSet.Named<T>> listTags() { return self.getTagNames().map(self::getOrCreateTag); }
        };
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        ((WritableRegistry<V>) registry).register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return ((WritableRegistry<T>) registry).register(key, value);
    }
}
