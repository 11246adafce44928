// Stand-in for Mojang's RenderSystem (the real one is not available here).
package com.mojang.blaze3d.systems;

/** The render state switches; headless, there is no GPU state to change. */
public final class RenderSystem {
    private RenderSystem() {}

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void disableBlend() {}

    public static void resetTextureMatrix() {}
}
