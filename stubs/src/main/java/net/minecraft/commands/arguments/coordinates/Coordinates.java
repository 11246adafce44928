// Stand-in for the game's Coordinates (the real one is not available here).
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

/** A parsed position, absolute or relative to the command source. */
public interface Coordinates {
    BlockPos getBlockPos(CommandSourceStack source);
}
