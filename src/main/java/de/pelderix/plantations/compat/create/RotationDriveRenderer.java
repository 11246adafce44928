/*
 * Client renderer that draws the drive's rotating half shaft through Create's kinetic renderer,
 * overriding only which model is spun and which way it faces.
 */
package de.pelderix.plantations.compat.create;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the drive's rotating half shaft through Create's kinetic renderer,
 * on the side opposite the block's facing.
 */
public class RotationDriveRenderer extends KineticBlockEntityRenderer<RotationDriveBlockEntity> {

    public RotationDriveRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected SuperByteBuffer getRotatedModel(RotationDriveBlockEntity be, BlockState state) {
        // The half shaft points away from FACING. For example, a drive facing north shows its
        // shaft on the south side, leaving the front face toward the energy target bare.
        return CachedBuffers.partialFacing(AllPartialModels.SHAFT_HALF, state,
                state.getValue(DirectionalKineticBlock.FACING).getOpposite());
    }
}
