// Stand-in for the game's EnvironmentScanPlacement (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;

/** Walks up to maxSteps in a direction through allowed blocks to the first target position. */
public class EnvironmentScanPlacement extends PlacementModifier {
    /**
     * The game's codec accepts only up or down as the search direction. This stub takes any
     * direction.
     */
    static final MapCodec<EnvironmentScanPlacement> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Direction.CODEC.fieldOf("direction_of_search").forGetter(p -> p.direction),
            BlockPredicate.CODEC.fieldOf("target_condition").forGetter(p -> p.target),
            BlockPredicate.CODEC.optionalFieldOf("allowed_search_condition", BlockPredicate.allOf()).forGetter(p -> p.allowed),
            Codec.intRange(1, 32).fieldOf("max_steps").forGetter(p -> p.maxSteps)
    ).apply(i, EnvironmentScanPlacement::new));

    private final Direction direction;
    private final BlockPredicate target;
    private final BlockPredicate allowed;
    private final int maxSteps;

    private EnvironmentScanPlacement(Direction direction, BlockPredicate target, BlockPredicate allowed, int maxSteps) {
        this.direction = direction;
        this.target = target;
        this.allowed = allowed;
        this.maxSteps = maxSteps;
    }

    public static EnvironmentScanPlacement scanningFor(Direction direction, BlockPredicate target, BlockPredicate allowed, int maxSteps) {
        return new EnvironmentScanPlacement(direction, target, allowed, maxSteps);
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        if (!allowed.test(context.getLevel(), pos)) {
            return Stream.empty();
        }
        for (int step = 0; step < maxSteps; step++) {
            if (target.test(context.getLevel(), pos)) {
                return Stream.of(pos);
            }
            pos = pos.relative(direction);
            // Past the build height the game returns no position at once. This stub breaks instead
            // and still tests the target at that out-of-range position.
            if (context.isOutsideBuildHeight(pos) || !allowed.test(context.getLevel(), pos)) {
                break;
            }
        }
        return target.test(context.getLevel(), pos) ? Stream.of(pos) : Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.ENVIRONMENT_SCAN;
    }
}
