// Stand-in for Jade's block accessor (the real one is not available here).
package snownee.jade.api;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block a player looks at, with the data the server wrote for it. */
public interface BlockAccessor {

    Level getLevel();

    Player getPlayer();

    BlockPos getPosition();

    BlockState getBlockState();

    @Nullable
    BlockEntity getBlockEntity();

    CompoundTag getServerData();

    default Block getBlock() {
        return getBlockState().getBlock();
    }
}
