/*
 * Block side of the drying rack. It creates DryingRackBlockEntity and ticks it on the server. It
 * loads one batch of up to CAPACITY items from the held stack into an empty rack. It gives the
 * whole load back to a player who uses it without an item, and drops the load when the rack is
 * replaced. All item movement goes through the entity's isEmpty, canDry, insert and take, and
 * happens only on the server.
 */
package de.pelderix.plantations.content.drying;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The drying rack: right-click with fresh harvest to hang up to {@link #CAPACITY} items, an empty
 * hand takes them down. The drying itself runs in {@link DryingRackBlockEntity#serverTick}.
 */
public class DryingRackBlock extends BaseEntityBlock {

    /**
     * simpleCodec rebuilds the block from its Properties alone.
     */
    public static final MapCodec<DryingRackBlock> CODEC = simpleCodec(DryingRackBlock::new);

    /** Items one rack holds, the same count a curing jar takes. */
    public static final int CAPACITY = 16;

    public DryingRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<DryingRackBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default; MODEL draws the block's JSON model.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DryingRackBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so drying progresses only on the server.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.DRYING_RACK.get(), DryingRackBlockEntity::serverTick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Only an empty rack takes a new load, and only of something that dries.
        if (!(level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack) || !rack.isEmpty()
                || !rack.canDry(stack)) {
            // This passes on to useWithoutItem, so clicking a loaded rack while holding fresh
            // harvest takes the hanging load down instead.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // split removes up to CAPACITY items from the held stack: holding 40 leaves 24 in
            // hand, holding 5 hangs all five and empties the hand.
            rack.insert(stack.split(CAPACITY));
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // An empty rack passes, so the click falls through to normal handling.
        if (!(level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack) || rack.isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // take empties the rack; if the inventory is full, giveItemToPlayer drops the stack at
            // the player.
            ItemHandlerHelper.giveItemToPlayer(player, rack.take());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Whatever hangs on the rack drops when the rack is broken.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof DryingRackBlockEntity rack
                && !rack.isEmpty()) {
            // Runs before super.onRemove removes the block entity; take empties the rack and the
            // load spawns at the rack's position.
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), rack.take());
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
