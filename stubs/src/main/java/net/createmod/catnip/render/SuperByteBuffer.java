// Stand-in for Catnip's SuperByteBuffer (the real one is not available here).
package net.createmod.catnip.render;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/** A model made ready to draw, turned to face a direction (nothing is drawn here). */
public record SuperByteBuffer(ResourceLocation model, BlockState state, Direction facing) {
}
