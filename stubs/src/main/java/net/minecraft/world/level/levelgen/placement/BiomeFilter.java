// Stand-in for the game's BiomeFilter (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * Keeps positions whose biome lists the feature. The stand-in generates no chunks and keeps no
 * per-biome feature lists, so a feature placed directly passes.
 */
public class BiomeFilter extends PlacementFilter {
    private static final BiomeFilter INSTANCE = new BiomeFilter();
    static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(INSTANCE);

    public static BiomeFilter biome() {
        return INSTANCE;
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        return true;
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.BIOME_FILTER;
    }
}
