// Stand-in for Minecraft's MappedRegistry (the real one is not available here).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

import javax.annotation.Nullable;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The registry: entries in registration order by key and by value. The host fills it with
 * {@link #register}, binds tags with {@link #bindTags} and data maps with {@link #bindDataMap} when it loads data.
 */
public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new HashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private final Map<DataMapType<T, ?>, Map<ResourceKey<T>, ?>> dataMaps = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        // Only the key is checked. Registering the same value under a second key replaces its
        // byValue entry, so getKey and getResourceKey then give the newer key, and registering
        // never stops. Minecraft's MappedRegistry also throws on a duplicate value and once the
        // registry is frozen.
        if (byKey.containsKey(key)) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry " + this.key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(this, key, value);
        byKey.put(key, holder);
        byLocation.put(key.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    /** Replaces every tag of this registry by the given ones and tells each entry its tags. */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<Holder.Reference<T>, Set<TagKey<T>>> perEntry = new IdentityHashMap<>();
        tags.values().forEach(set -> set.bind(List.of()));
        newTags.forEach((tag, holders) -> {
            getOrCreateTag(tag).bind(holders);
            for (Holder<T> h : holders) {
                // A holder with no key, or with a key not in this registry, still goes into the
                // tag's contents but tags no entry. Minecraft's bindTags throws for a direct
                // holder and for one from outside the registry.
                h.unwrapKey().map(byKey::get).ifPresent(ref -> perEntry.computeIfAbsent(ref, r -> new HashSet<>()).add(tag));
            }
        });
        byKey.values().forEach(ref -> ref.bindTags(perEntry.getOrDefault(ref, Set.of())));
    }

    /** Sets the data map of the given type (replacing the previous one). */
    public <A> void bindDataMap(DataMapType<T, A> type, Map<ResourceKey<T>, A> values) {
        dataMaps.put(type, Map.copyOf(values));
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Nullable
    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> h = byLocation.get(id);
        return h == null ? null : h.value();
    }

    @Nullable
    @Override
    public T get(@Nullable ResourceKey<T> key) {
        Holder.Reference<T> h = byKey.get(key);
        return h == null ? null : h.value();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return byLocation.keySet();
    }

    @Override
    public Set<ResourceKey<T>> registryKeySet() {
        return byKey.keySet();
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byKey.values().stream().map(h -> new AbstractMap.SimpleImmutableEntry<>(h.key(), h.value()))
                .collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byKey.get(key));
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return byKey.values().stream();
    }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    @Override
    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, HolderSet.Named::new);
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        return tags.keySet().stream();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type) {
        return (Map<ResourceKey<T>, A>) dataMaps.getOrDefault(type, Map.of());
    }

    @Override
    public Iterator<T> iterator() {
        return byKey.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + " (" + byKey.size() + ")]";
    }
}
