// Stand-in for Create's kinetic block entity renderer (the real one is not available here).
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/** Renders a kinetic block entity's rotating model (nothing is drawn here). */
public abstract class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {

    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    /** The model that turns with the block entity's speed. */
    protected abstract SuperByteBuffer getRotatedModel(T be, BlockState state);

    @Override
    public void render(T be, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
    }
}
