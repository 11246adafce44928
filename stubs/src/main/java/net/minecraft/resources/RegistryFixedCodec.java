// Stand-in for Minecraft's RegistryFixedCodec (the real one is not available here).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

/** A registered holder written as its id and looked up in the registry the {@link RegistryOps} know. */
public final class RegistryFixedCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;

    private RegistryFixedCodec(ResourceKey<? extends Registry<E>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <E> RegistryFixedCodec<E> create(ResourceKey<? extends Registry<E>> registryKey) {
        return new RegistryFixedCodec<>(registryKey);
    }

    @Override
    public <T> DataResult<T> encode(Holder<E> holder, DynamicOps<T> ops, T prefix) {
        // This stub writes the id with any ops and ignores the prefix, while the game's codec
        // fails unless the ops are RegistryOps that know this registry, and it checks that the
        // holder belongs to that registry.
        return holder.unwrapKey().map(k -> DataResult.success(ops.createString(k.location().toString())))
                .orElseGet(() -> DataResult.error(() -> "Can't write an unregistered element of " + registryKey.location()));
    }

    @Override
    public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
        return ops.getStringValue(input).flatMap(ResourceLocation::read).flatMap(id -> RegistryOps.<T, E>getter(ops, registryKey)
                .flatMap(getter -> getter.get(ResourceKey.create(registryKey, id)).<DataResult<Holder<E>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Failed to get element " + id + " of " + registryKey.location()))))
                .map(h -> Pair.of(h, ops.empty()));
    }
}
