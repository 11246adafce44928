// Stand-in for Minecraft's HolderLookup (the real one is not available here).
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

/** A {@link HolderGetter} that can also list its entries and tags. */
public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    Stream<HolderSet.Named<T>> listTags();

    /** The lookup of one registry. */
    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    /** The lookups of a set of registries, e.g. everything a data pack may refer to. */
    interface Provider {
        Stream<ResourceKey<? extends Registry<?>>> listRegistries();

        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registry);

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
            return this.<T>lookup(registry).orElseThrow(() -> new IllegalStateException("Registry " + registry.location() + " not found"));
        }

        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            return RegistryOps.create(ops, this);
        }

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            List<RegistryLookup<?>> all = lookups.toList();
            return new Provider() {
                public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                    return all.stream().map(RegistryLookup::key);
                }

                @SuppressWarnings("unchecked")
                public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registry) {
                    return all.stream().filter(l -> l.key() == registry).findFirst().map(l -> (RegistryLookup<T>) l);
                }
            };
        }
    }
}
