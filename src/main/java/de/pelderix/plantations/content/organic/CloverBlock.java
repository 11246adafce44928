package de.pelderix.plantations.content.organic;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.soil.SoilBlock;
import de.pelderix.plantations.soil.SoilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Clover, the nitrogen-fixing cover crop. Sown on a bed between crops, it fixes nitrogen into the
 * soil below on every random tick, in flower (age 2) too; broken in flower it is dug in as green
 * manure.
 */
public class CloverBlock extends BushBlock {

    public static final MapCodec<CloverBlock> CODEC = simpleCodec(CloverBlock::new);

    public static final IntegerProperty AGE = BlockStateProperties.AGE_2;
    public static final int MAX_AGE = 2;

    /** Nitrogen fixed into the soil below on each random tick. */
    public static final Amendment FIXATION = new Amendment(0.25, 0, 0, 0, 0, 0, 0, 0);
    /** Green manure: what clover broken in flower gives the soil below. */
    public static final Amendment DIG_IN = new Amendment(6, 0, 2, 4, 4, 0, 0, 0);

    /** Chance that a random tick grows the clover one stage. */
    private static final float GROWTH_CHANCE = 0.25F;

    public CloverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    @Override
    protected MapCodec<CloverBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    /** Grows on the mod's growing media and on farmland. */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        return state.getBlock() instanceof SoilBlock || state.is(Blocks.FARMLAND);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            soil.apply(FIXATION);
        }
        if (state.getValue(AGE) < MAX_AGE && random.nextFloat() < GROWTH_CHANCE) {
            level.setBlock(pos, state.setValue(AGE, state.getValue(AGE) + 1), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only the flowering clover is dug in; a state change to the next age is no removal.
        if (!state.is(newState.getBlock()) && state.getValue(AGE) == MAX_AGE
                && level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            soil.apply(DIG_IN);
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
