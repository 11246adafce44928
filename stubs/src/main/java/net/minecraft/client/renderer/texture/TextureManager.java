// Stand-in for Mojang's TextureManager (the real one is not available here).
package net.minecraft.client.renderer.texture;

/** Holds the loaded textures; headless there are none, it is only passed along. */
public class TextureManager {}
