// Stand-in for WTHIT's block accessor (the real one is not available here).
package mcp.mobius.waila.api;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block a player looks at, on the client, with the data the server wrote for it. */
public interface IBlockAccessor {

    Level getLevel();

    Player getPlayer();

    BlockPos getPosition();

    BlockState getBlockState();

    @Nullable
    BlockEntity getBlockEntity();

    IDataReader getData();

    default Block getBlock() {
        return getBlockState().getBlock();
    }
}
