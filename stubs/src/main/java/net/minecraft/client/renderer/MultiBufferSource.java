// Stand-in for Mojang's MultiBufferSource (the real one is not available here).
package net.minecraft.client.renderer;

/** Where renderers put their vertices; headless nothing is drawn, so it is only passed along. */
public interface MultiBufferSource {}
