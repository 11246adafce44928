// Stand-in for Minecraft's FeatureFlagRegistry (the real one is not available here).
package net.minecraft.world.flag;

/** The known feature flags (none in the stand-in). */
public final class FeatureFlagRegistry {
    public FeatureFlagSet allFlags() { return FeatureFlagSet.EMPTY; }
}
