// Stand-in for Mojang's ModelLayers (the real one is not available here).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The game's model layers that the mod names. */
public final class ModelLayers {
    public static final ModelLayerLocation WANDERING_TRADER =
            new ModelLayerLocation(ResourceLocation.withDefaultNamespace("wandering_trader"), "main");

    private ModelLayers() {}
}
