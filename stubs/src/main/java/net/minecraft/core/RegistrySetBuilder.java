// Stand-in for Minecraft's RegistrySetBuilder (the real one is not available here).
package net.minecraft.core;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Registry entries made in code (data generation): each added bootstrap registers the entries of
 * one registry. {@link #buildPatch} runs them in the order added, so a bootstrap can look up the
 * entries of registries added before its own.
 */
public class RegistrySetBuilder {
    private final List<RegistryStub<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new RegistryStub<>(key, bootstrap));
        return this;
    }

    /** Runs the bootstraps over the base registries: gives base plus new entries, and the new entries alone. */
    public PatchedRegistries buildPatch(HolderLookup.Provider base) {
        Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> made = new LinkedHashMap<>();
        for (RegistryStub<?> stub : entries) {
            stub.run(made, base);
        }
        List<HolderLookup.RegistryLookup<?>> full = new ArrayList<>();
        Stream.concat(base.listRegistries(), made.keySet().stream()).distinct()
                .forEach(key -> full.add(lookup(key, made, base)));
        List<HolderLookup.RegistryLookup<?>> patches = new ArrayList<>();
        made.keySet().forEach(key -> patches.add(lookup(key, made, HolderLookup.Provider.create(Stream.empty()))));
        return new PatchedRegistries(HolderLookup.Provider.create(full.stream()),
                HolderLookup.Provider.create(patches.stream()));
    }

    /** A registry's new entries first, then the base's; any tag is known (empty until loaded). */
    @SuppressWarnings("unchecked")
    private static <T> HolderLookup.RegistryLookup<T> lookup(ResourceKey<? extends Registry<?>> key,
            Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> made, HolderLookup.Provider base) {
        @Nullable MappedRegistry<T> own = (MappedRegistry<T>) made.get(key);
        Optional<HolderLookup.RegistryLookup<T>> from = base.lookup((ResourceKey<? extends Registry<? extends T>>) key);
        return new HolderLookup.RegistryLookup<>() {
            public ResourceKey<? extends Registry<? extends T>> key() {
                return (ResourceKey<? extends Registry<? extends T>>) key;
            }

            public Optional<Holder.Reference<T>> get(ResourceKey<T> id) {
                return Optional.ofNullable(own).flatMap(r -> r.getHolder(id)).or(() -> from.flatMap(l -> l.get(id)));
            }

            public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
                return from.flatMap(l -> l.get(tag))
                        .or(() -> Optional.of(own != null ? own.getOrCreateTag(tag) : new HolderSet.Named<>(tag)));
            }

            public Stream<Holder.Reference<T>> listElements() {
                Stream<Holder.Reference<T>> base = from.map(HolderLookup::listElements).orElse(Stream.empty());
                return own == null ? base
                        : Stream.concat(own.holders(), base.filter(h -> !own.containsKey(h.key())));
            }

            public Stream<HolderSet.Named<T>> listTags() {
                return from.map(HolderLookup::listTags).orElse(Stream.empty());
            }
        };
    }

    /** Registers the entries of one registry. */
    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    /** The base registries with the new entries in them, and the new entries alone. */
    public record PatchedRegistries(HolderLookup.Provider full, HolderLookup.Provider patches) {
    }

    private record RegistryStub<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        void run(Map<ResourceKey<? extends Registry<?>>, MappedRegistry<?>> made, HolderLookup.Provider base) {
            MappedRegistry<T> registry = new MappedRegistry<>(key);
            made.put(key, registry);
            bootstrap.run(new BootstrapContext<>() {
                public Holder.Reference<T> register(ResourceKey<T> id, T value) {
                    return registry.register(id, value);
                }

                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> other) {
                    return RegistrySetBuilder.lookup(other, made, base);
                }
            });
        }
    }
}
