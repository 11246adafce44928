// Stand-in for Create's partial models (the real one is not available here).
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;

/** Models of block parts, named by their model location. */
public final class AllPartialModels {

    public static final ResourceLocation SHAFT_HALF = ResourceLocation.fromNamespaceAndPath("create", "block/shaft_half");

    private AllPartialModels() {
    }
}
