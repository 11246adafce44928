// Stand-in for Minecraft's RegistryFileCodec (the real one is not available here).
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

/**
 * A holder written as the id of a registry entry, or inline with the element codec when it is
 * direct. Ids are looked up in the registry the {@link RegistryOps} know.
 */
public final class RegistryFileCodec<E> implements Codec<Holder<E>> {
    private final ResourceKey<? extends Registry<E>> registryKey;
    private final Codec<E> elementCodec;

    private RegistryFileCodec(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        this.registryKey = registryKey;
        this.elementCodec = elementCodec;
    }

    public static <E> RegistryFileCodec<E> create(ResourceKey<? extends Registry<E>> registryKey, Codec<E> elementCodec) {
        return new RegistryFileCodec<>(registryKey, elementCodec);
    }

    @Override
    public <T> DataResult<T> encode(Holder<E> holder, DynamicOps<T> ops, T prefix) {
        return holder.unwrapKey().map(k -> DataResult.success(ops.createString(k.location().toString())))
                .orElseGet(() -> elementCodec.encode(holder.value(), ops, prefix));
    }

    @Override
    public <T> DataResult<Pair<Holder<E>, T>> decode(DynamicOps<T> ops, T input) {
        DataResult<String> id = ops.getStringValue(input);
        if (id.isError()) return elementCodec.decode(ops, input).map(p -> Pair.of(Holder.direct(p.getFirst()), p.getSecond()));
        return id.flatMap(ResourceLocation::read).flatMap(loc -> RegistryOps.<T, E>getter(ops, registryKey)
                .flatMap(getter -> getter.get(ResourceKey.create(registryKey, loc)).<DataResult<Holder<E>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Failed to get element " + loc + " of " + registryKey.location()))))
                .map(h -> Pair.of(h, ops.empty()));
    }

    @Override
    public String toString() {
        return "RegistryFileCodec[" + registryKey.location() + " " + elementCodec + "]";
    }
}
