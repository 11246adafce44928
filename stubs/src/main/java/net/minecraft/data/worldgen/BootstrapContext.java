// Stand-in for Minecraft's BootstrapContext (the real one is not available here).
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** What a registry bootstrap registers its entries into, and where it looks up other registries. */
public interface BootstrapContext<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    /** The entries of another registry: the host's plus those bootstrapped before this one. */
    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry);
}
