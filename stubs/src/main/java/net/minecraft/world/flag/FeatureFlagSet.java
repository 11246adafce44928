// Stand-in for Minecraft's FeatureFlagSet (the real one is not available here).
package net.minecraft.world.flag;

/** A set of feature flags; the stand-in has no experimental features, so every set is empty. */
public final class FeatureFlagSet {
    static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}
}
