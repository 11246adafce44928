// Stand-in for Minecraft's DefaultedRegistry (the real one is not available here).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/** A registry with a default entry (air for blocks and items) that unknown ids and values fall back to. */
public interface DefaultedRegistry<T> extends Registry<T> {
    ResourceLocation getDefaultKey();
}
