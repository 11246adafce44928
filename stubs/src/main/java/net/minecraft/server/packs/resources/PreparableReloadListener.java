// Stand-in for the game's PreparableReloadListener (the real one is not available here).
package net.minecraft.server.packs.resources;

/** Something that reloads with the resources. */
public interface PreparableReloadListener {
}
