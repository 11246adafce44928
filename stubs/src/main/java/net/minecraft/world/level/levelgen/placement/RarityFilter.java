// Stand-in for the game's RarityFilter (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Keeps the position once in "chance" times on average. */
public class RarityFilter extends PlacementFilter {
    static final MapCodec<RarityFilter> CODEC = Codec.intRange(1, Integer.MAX_VALUE).fieldOf("chance")
            .xmap(RarityFilter::new, f -> f.chance);

    private final int chance;

    private RarityFilter(int chance) {
        this.chance = chance;
    }

    public static RarityFilter onAverageOnceEvery(int chance) {
        return new RarityFilter(chance);
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        return random.nextFloat() < 1.0F / chance;
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.RARITY_FILTER;
    }
}
