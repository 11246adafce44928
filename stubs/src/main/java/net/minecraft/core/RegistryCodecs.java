// Stand-in for Minecraft's RegistryCodecs (the real one is not available here).
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.List;

/** Codecs of holder sets, resolved through {@link RegistryOps}. */
public final class RegistryCodecs {
    private RegistryCodecs() {
    }

    /**
     * A set of entries of one registry, written as {@code "#ns:tag"}, one id, or a list of ids.
     * Decoding looks the ids up in the registry the RegistryOps know.
     */
    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(HolderSet<E> set, DynamicOps<T> ops, T prefix) {
                if (set.unwrapKey().isPresent()) return DataResult.success(ops.createString("#" + set.unwrapKey().get().location()));
                List<T> ids = new ArrayList<>();
                for (Holder<E> h : set) {
                    if (h.unwrapKey().isEmpty()) return DataResult.error(() -> "Can't write an unregistered entry of " + registry.location());
                    ids.add(ops.createString(h.unwrapKey().get().location().toString()));
                }
                // Even a one-entry set is written as a list, unlike Minecraft's holder set codec,
                // which writes a single entry as a bare id; the decode below accepts both forms.
                return DataResult.success(ops.createList(ids.stream()));
            }

            @Override
            public <T> DataResult<Pair<HolderSet<E>, T>> decode(DynamicOps<T> ops, T input) {
                return RegistryOps.<T, E>getter(ops, registry).flatMap(getter -> {
                    DataResult<String> single = ops.getStringValue(input);
                    if (single.isSuccess() && single.getOrThrow().startsWith("#")) {
                        return ResourceLocation.read(single.getOrThrow().substring(1)).<HolderSet<E>>flatMap(id -> getter.get(TagKey.create(registry, id))
                                .<DataResult<HolderSet<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing tag " + id + " in " + registry.location())));
                    }
                    List<T> elements = single.isSuccess() ? List.of(input) : ops.getStream(input).result().map(s -> s.toList()).orElse(null);
                    if (elements == null) return DataResult.error(() -> "Not a holder set: " + input);
                    List<Holder<E>> holders = new ArrayList<>();
                    for (T element : elements) {
                        DataResult<Holder<E>> h = ops.getStringValue(element).flatMap(ResourceLocation::read).flatMap(id -> getter.get(ResourceKey.create(registry, id))
                                .<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Missing element " + id + " in " + registry.location())));
                        if (h.isError()) return h.map(x -> null);
                        holders.add(h.getOrThrow());
                    }
                    return DataResult.success(HolderSet.direct(holders));
                }).map(set -> Pair.of(set, ops.empty()));
            }
        };
    }
}
