// Stand-in for NeoForge's DeferredHolder (the real one is not available here).
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

import javax.annotation.Nullable;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * A holder for a registry entry known by key before it is registered. It finds the entry in the
 * registry (listed in {@link BuiltInRegistries#REGISTRY}) once that holds it.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    @Nullable
    private Holder.Reference<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registry, ResourceLocation id) {
        return create(ResourceKey.create(registry, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @SuppressWarnings("unchecked")
    private Optional<Holder.Reference<R>> bind() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            if (registry != null) holder = registry.getHolder(key).orElse(null);
        }
        return Optional.ofNullable(holder);
    }

    /**
     * A key with no entry throws IllegalStateException here, whereas NeoForge's holder fails with
     * a NullPointerException when read while unbound.
     */
    private Holder.Reference<R> bound() {
        return bind().orElseThrow(() -> new IllegalStateException("Registry entry not present: " + key.location()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) bound().value();
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    @Override
    public boolean isBound() {
        return bind().map(Holder.Reference::isBound).orElse(false);
    }

    @Override
    public boolean is(ResourceLocation id) {
        return key.location().equals(id);
    }

    @Override
    public boolean is(ResourceKey<R> key) {
        return this.key == key;
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return bind().map(h -> h.is(tag)).orElse(false);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        return bind().map(Holder.Reference::tags).orElse(Stream.empty());
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public Kind kind() {
        return Kind.REFERENCE;
    }

    @Nullable
    @Override
    public <A> A getData(DataMapType<R, A> type) {
        return bind().map(h -> h.getData(type)).orElse(null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Holder<?> h && h.kind() == Kind.REFERENCE && h.unwrapKey().equals(unwrapKey());
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
