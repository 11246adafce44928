// Stand-in for NeoForge's BlockDropsEvent (the real one is not available here).
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired when a broken block's drops are about to be added to the level; the list may change, cancelling drops nothing. */
public class BlockDropsEvent extends BlockEvent implements ICancellableEvent {
    private final BlockEntity blockEntity;
    private final List<ItemEntity> drops;
    private final Entity breaker;
    private final ItemStack tool;

    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, List<ItemEntity> drops, Entity breaker, ItemStack tool) {
        super(level, pos, state);
        this.blockEntity = blockEntity;
        this.drops = drops;
        this.breaker = breaker;
        this.tool = tool;
    }

    @Override
    public ServerLevel getLevel() { return (ServerLevel) super.getLevel(); }

    public BlockEntity getBlockEntity() { return blockEntity; }

    public List<ItemEntity> getDrops() { return drops; }

    public Entity getBreaker() { return breaker; }
}
