// Stand-in for the game's FeatureConfiguration (the real one is not available here).
package net.minecraft.world.level.levelgen.feature.configurations;

/** The settings of a configured feature. */
public interface FeatureConfiguration {
}
