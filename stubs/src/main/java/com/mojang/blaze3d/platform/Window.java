// Stand-in for Mojang's Window (the real one is not available here).
package com.mojang.blaze3d.platform;

/** The game window; headless it is just a size in pixels. */
public final class Window {
    private final int width, height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
