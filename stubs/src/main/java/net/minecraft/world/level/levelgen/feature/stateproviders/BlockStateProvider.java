// Stand-in for the game's BlockStateProvider (the real one is not available here).
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Picks the state a feature places. */
public abstract class BlockStateProvider {
    public static final Codec<BlockStateProvider> CODEC = Codec.STRING.dispatch("type", BlockStateProvider::type, BlockStateProvider::codec);

    public static SimpleStateProvider simple(BlockState state) {
        return new SimpleStateProvider(state);
    }

    public static SimpleStateProvider simple(Block block) {
        return simple(block.defaultBlockState());
    }

    public abstract BlockState getState(RandomSource random, BlockPos pos);

    abstract String type();

    /**
     * Only two provider types decode here, and any other id throws IllegalArgumentException. The
     * game resolves the type in its registry.
     */
    private static MapCodec<? extends BlockStateProvider> codec(String type) {
        return switch (type) {
            case "minecraft:simple_state_provider" -> SimpleStateProvider.CODEC;
            case "minecraft:weighted_state_provider" -> WeightedStateProvider.CODEC;
            default -> throw new IllegalArgumentException("Unknown block state provider " + type);
        };
    }
}
