// Stand-in for the game's BlockPredicateFilter (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;

/** Keeps positions the block predicate accepts. */
public class BlockPredicateFilter extends PlacementFilter {
    static final MapCodec<BlockPredicateFilter> CODEC = BlockPredicate.CODEC.fieldOf("predicate")
            .xmap(BlockPredicateFilter::new, f -> f.predicate);

    private final BlockPredicate predicate;

    private BlockPredicateFilter(BlockPredicate predicate) {
        this.predicate = predicate;
    }

    public static BlockPredicateFilter forPredicate(BlockPredicate predicate) {
        return new BlockPredicateFilter(predicate);
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        return predicate.test(context.getLevel(), pos);
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.BLOCK_PREDICATE_FILTER;
    }
}
