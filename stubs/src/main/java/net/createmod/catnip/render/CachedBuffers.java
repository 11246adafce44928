// Stand-in for Catnip's CachedBuffers (the real one is not available here).
package net.createmod.catnip.render;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** Buffers of block part models; equal arguments give equal buffers. */
public final class CachedBuffers {

    private CachedBuffers() {
    }

    public static SuperByteBuffer partialFacing(ResourceLocation model, BlockState state, Direction facing) {
        return new SuperByteBuffer(model, state, facing);
    }
}
