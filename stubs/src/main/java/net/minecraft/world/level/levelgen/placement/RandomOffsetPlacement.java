// Stand-in for the game's RandomOffsetPlacement (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;

/** Moves the position up or down by a sampled amount. */
public class RandomOffsetPlacement extends PlacementModifier {
    static final MapCodec<RandomOffsetPlacement> CODEC = IntProvider.CODEC.fieldOf("y_spread")
            .xmap(RandomOffsetPlacement::new, p -> p.ySpread);

    private final IntProvider ySpread;

    private RandomOffsetPlacement(IntProvider ySpread) {
        this.ySpread = ySpread;
    }

    public static RandomOffsetPlacement vertical(IntProvider ySpread) {
        return new RandomOffsetPlacement(ySpread);
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(pos.above(ySpread.sample(random)));
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.RANDOM_OFFSET;
    }
}
