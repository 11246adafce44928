// Stand-in for NeoForge's Dist (the real one is not available here).
package net.neoforged.api.distmarker;

/** The side a game runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
