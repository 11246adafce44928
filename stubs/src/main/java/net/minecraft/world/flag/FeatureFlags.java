// Stand-in for Minecraft's FeatureFlags (the real one is not available here).
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();
    public static final FeatureFlagSet DEFAULT_FLAGS = REGISTRY.allFlags();

    private FeatureFlags() {}
}
