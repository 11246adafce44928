// Stand-in for the game's WeightedStateProvider (the real one is not available here).
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.world.level.block.state.BlockState;

/** A state picked by weight. */
public class WeightedStateProvider extends BlockStateProvider {
    /**
     * The game's codec rejects an empty entries list. This stub accepts it, so getState then
     * throws IllegalStateException.
     */
    static final MapCodec<WeightedStateProvider> CODEC = SimpleWeightedRandomList.wrappedCodec(BlockState.CODEC)
            .fieldOf("entries").xmap(WeightedStateProvider::new, p -> p.weightedList);

    private final SimpleWeightedRandomList<BlockState> weightedList;

    public WeightedStateProvider(SimpleWeightedRandomList.Builder<BlockState> builder) {
        this(builder.build());
    }

    public WeightedStateProvider(SimpleWeightedRandomList<BlockState> weightedList) {
        this.weightedList = weightedList;
    }

    @Override
    public BlockState getState(RandomSource random, BlockPos pos) {
        return weightedList.getRandomValue(random).orElseThrow(IllegalStateException::new);
    }

    @Override
    String type() {
        return "minecraft:weighted_state_provider";
    }
}
