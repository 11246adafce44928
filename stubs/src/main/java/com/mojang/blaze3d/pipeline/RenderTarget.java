// Stand-in for Mojang's RenderTarget (the real one is not available here).
package com.mojang.blaze3d.pipeline;

/** A frame buffer; headless it only has a size and nothing to bind. */
public class RenderTarget {
    public int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void bindWrite(boolean setViewport) {}
}
