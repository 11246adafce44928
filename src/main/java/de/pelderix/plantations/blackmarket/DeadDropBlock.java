/*
 * Ties the dead drop block to its DeadDropBlockEntity. The block creates the entity and ticks it
 * on the server only. It records the placing server player as owner. On the server, a use is
 * routed either to a listing of the entity's orders, when the player sneaks, or to the entity's
 * onOpened hook followed by its menu. Facing, rendering and spilling the contents on break come
 * from ContainerBlock, whose useWithoutItem is replaced here rather than called.
 */
package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.content.ContainerBlock;
import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The dead drop: a 27-slot box whose contents sell overnight for its owner. The placer owns it;
 * opening it claims an unowned box. Sneak-use with an empty hand lists the standing orders
 * (ordering itself runs in {@link BlackMarketEvents#sneakOrder}).
 */
public class DeadDropBlock extends ContainerBlock {

    /**
     * simpleCodec rebuilds the block from its Properties alone; codec() hands this same instance
     * out.
     */
    public static final MapCodec<DeadDropBlock> CODEC = simpleCodec(DeadDropBlock::new);

    public DeadDropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<DeadDropBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DeadDropBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so serverTick runs only on the server; createTickerHelper
        // also yields null when the given type is not DEAD_DROP.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.DEAD_DROP.get(), DeadDropBlockEntity::serverTick);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The base placement runs first. The owner is set only when the placer is a ServerPlayer,
        // so placement by a non-player entity, or on the client, leaves it unset.
        super.setPlacedBy(level, pos, state, placer, stack);
        if (placer instanceof ServerPlayer player && level.getBlockEntity(pos) instanceof DeadDropBlockEntity drop) {
            drop.setOwner(player);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // On the client, for a non-server player, or with a missing or different block entity,
        // nothing happens: the client reports success and the server consumes the use.
        if (level.isClientSide || !(player instanceof ServerPlayer sp)
                || !(level.getBlockEntity(pos) instanceof DeadDropBlockEntity drop)) {
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Sneaking is checked before opening, so a sneaking use only lists orders and never opens
        // the menu.
        if (sp.isShiftKeyDown()) {
            var orders = drop.orders();
            // The header key depends on whether the list is empty. Each order then gets its own
            // line, e.g. an order with 3 bundles prints "3 × " followed by the offer's text.
            sp.sendSystemMessage(Component.translatable(orders.isEmpty()
                    ? "message.plantations.dead_drop.no_orders" : "message.plantations.dead_drop.orders"));
            orders.forEach(order -> sp.sendSystemMessage(Component.literal(order.bundles() + " × " + order.offer())));
            return InteractionResult.CONSUME;
        }
        // onOpened runs before openMenu, so its effect on the entity is in place before the screen
        // is built from it.
        drop.onOpened(sp);
        sp.openMenu(drop);
        return InteractionResult.CONSUME;
    }
}
