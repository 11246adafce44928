// Stand-in for the game's BiomeFilter (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * Keeps positions whose biome holds the feature being generated: a loaded features biome
 * modifier adds it to that biome. Only a feature placed in chunk generation can be checked.
 */
public class BiomeFilter extends PlacementFilter {
    private static final BiomeFilter INSTANCE = new BiomeFilter();
    static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(INSTANCE);

    public static BiomeFilter biome() {
        return INSTANCE;
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        PlacedFeature feature = context.topFeature()
                .orElseThrow(() -> new IllegalStateException("A biome filter needs the placed feature of a chunk's generation"));
        return context.generator().hasFeature(context.getLevel().registryAccess(), context.getLevel().getBiome(pos), feature);
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.BIOME_FILTER;
    }
}
