// Stand-in for Create's harvester movement behaviour (the real one is not available here).
package com.simibubi.create.content.contraptions.actors.harvester;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/** What a moving harvester does at each block it passes. */
public class HarvesterMovementBehaviour {

    /** Harvests a ripe crop at pos: its drops go to collectOrDropItem and it is replanted young. */
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        BlockState state = context.world.getBlockState(pos);
        if (!(context.world instanceof ServerLevel level) || !(state.getBlock() instanceof CropBlock crop)
                || !crop.isMaxAge(state)) {
            return;
        }
        Block.getDrops(state, level, pos, level.getBlockEntity(pos)).forEach(stack -> collectOrDropItem(context, stack));
        level.setBlockAndUpdate(pos, crop.getStateForAge(0));
    }

    /** Drops the stack at the harvester's position. */
    public void collectOrDropItem(MovementContext context, ItemStack stack) {
        Block.popResource(context.world, context.blockInfo.pos(), stack);
    }
}
