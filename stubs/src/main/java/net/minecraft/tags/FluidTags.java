// Stand-in for Minecraft's FluidTags (the real one is not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/** The vanilla fluid tags the mod names. */
public final class FluidTags {
    public static final TagKey<Fluid> WATER = tag("water");

    private FluidTags() {
    }

    public static TagKey<Fluid> create(ResourceLocation id) {
        return TagKey.create(Registries.FLUID, id);
    }

    private static TagKey<Fluid> tag(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
