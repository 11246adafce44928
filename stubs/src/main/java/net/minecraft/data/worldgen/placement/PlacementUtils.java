// Stand-in for Minecraft's PlacementUtils (the real one is not available here).
package net.minecraft.data.worldgen.placement;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

import java.util.List;

/** Shorthands for placed features. */
public class PlacementUtils {
    /** Moves the position to the surface (the motion-blocking heightmap). */
    public static final PlacementModifier HEIGHTMAP = HeightmapPlacement.onHeightmap(Heightmap.Types.MOTION_BLOCKING);

    /** An inline placed feature: the feature placed only where the predicate holds. */
    public static <FC extends FeatureConfiguration, F extends Feature<FC>> Holder<PlacedFeature> filtered(F feature,
            FC config, BlockPredicate predicate) {
        return Holder.direct(new PlacedFeature(Holder.direct(new ConfiguredFeature<>(feature, config)),
                List.of(BlockPredicateFilter.forPredicate(predicate))));
    }
}
