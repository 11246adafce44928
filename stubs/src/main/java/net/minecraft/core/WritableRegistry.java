// Stand-in for Minecraft's WritableRegistry (the real one is not available here).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registry that takes new entries. */
public interface WritableRegistry<T> extends Registry<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);
}
