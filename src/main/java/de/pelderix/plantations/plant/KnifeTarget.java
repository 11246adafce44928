package de.pelderix.plantations.plant;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Something a knife can work on when used on it.
 */
public interface KnifeTarget {

    /**
     * Applies the knife to this block and returns the interaction result.
     */
    InteractionResult useKnife(BlockState state, Level level, BlockPos pos, UseOnContext ctx);
}
