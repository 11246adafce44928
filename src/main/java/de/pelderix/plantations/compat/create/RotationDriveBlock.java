package de.pelderix.plantations.compat.create;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The rotation drive: takes Create rotation on its back shaft and pushes FE into the plantations
 * machine in front of it (see {@link RotationDriveBlockEntity}). Registered only with Create.
 */
public class RotationDriveBlock extends DirectionalKineticBlock implements IBE<RotationDriveBlockEntity> {

    public RotationDriveBlock(Properties properties) {
        super(properties);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.getValue(FACING).getAxis();
    }

    /** The shaft sits on the back, opposite the powered front face. */
    @Override
    public boolean hasShaftTowards(LevelReader level, BlockPos pos, BlockState state, Direction face) {
        return face == state.getValue(FACING).getOpposite();
    }

    @Override
    public Class<RotationDriveBlockEntity> getBlockEntityClass() {
        return RotationDriveBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends RotationDriveBlockEntity> getBlockEntityType() {
        return CreateCompat.DRIVE_ENTITY.get();
    }
}
