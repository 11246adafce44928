// Stand-in for Create's directional kinetic block (the real one is not available here).
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A rotating block that faces any of the six directions. */
public abstract class DirectionalKineticBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public DirectionalKineticBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /** The axis the block turns around. */
    public abstract Direction.Axis getRotationAxis(BlockState state);

    /** Whether a shaft leaves the block through the face, so rotation passes that way. */
    public abstract boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face);
}
