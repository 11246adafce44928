package de.pelderix.plantations.content.indoor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A grow tent panel: black canvas outside, mylar inside. The mylar faces the way the placer
 * looks, in all six directions, so walls are built from outside and the roof is laid looking
 * down. {@link GrowTent} finds the panels around a plant.
 */
public class GrowTentWallBlock extends Block {

    public static final MapCodec<GrowTentWallBlock> CODEC = simpleCodec(GrowTentWallBlock::new);

    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public GrowTentWallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<GrowTentWallBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
    }
}
