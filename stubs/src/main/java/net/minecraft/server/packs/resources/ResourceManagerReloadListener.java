// Stand-in for the game's ResourceManagerReloadListener (the real one is not available here).
package net.minecraft.server.packs.resources;

/** Told when the resources have been (re)loaded. */
@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
