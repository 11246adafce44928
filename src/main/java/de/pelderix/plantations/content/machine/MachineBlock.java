/*
 * A horizontally facing block with a lit flag that builds its machine block entity from a factory
 * and gives it a server-only ticker. Player use is routed in a fixed order. With an item: a
 * watering can on a brewer is filled, then fluid containers work the water tank, then the item is
 * fed into the first top-face slot that accepts it. With an empty hand: a brewer pumps on
 * shift-click, a dosing controller cycles its setpoints, and any other machine hands over its
 * outputs or shows its status. Contents are dropped when the block is replaced by a different one.
 */
package de.pelderix.plantations.content.machine;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/** Facing-aware, lit-capable container block that creates its block entity from a factory. */
public class MachineBlock extends BaseEntityBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /**
     * Creates the block entity for each placed block.
     */
    private final BiFunction<BlockPos, BlockState, ? extends MachineBlockEntity> factory;
    /**
     * The registered entity type; the ticker is given only when asked for this type.
     */
    private final Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type;
    private final MapCodec<MachineBlock> codec;

    public MachineBlock(Properties properties,
                        BiFunction<BlockPos, BlockState, ? extends MachineBlockEntity> factory,
                        Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type) {
        super(properties);
        this.factory = factory;
        this.type = type;
        // The codec rebuilds the block from its properties alone, reusing this instance's factory
        // and type.
        this.codec = simpleCodec(props -> new MachineBlock(props, factory, type));
        // Placed blocks start facing north and unlit until placement sets the facing.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    protected MapCodec<MachineBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<net.minecraft.world.level.block.Block, BlockState> builder) {
        builder.add(FACING, LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces opposite the placer's horizontal direction, so the front points at the player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block to be
        // drawn.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for a foreign type. The type check is what keeps the cast to
        // MachineBlockEntity from failing.
        return level.isClientSide || type != this.type.get() ? null
                : (lvl, pos, st, be) -> MachineBlockEntity.serverTick(lvl, pos, st, (MachineBlockEntity) be);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Without a machine entity the click falls through to normal block use.
        if (!(level.getBlockEntity(pos) instanceof MachineBlockEntity machine)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Brewer: a watering can used on it is filled from the brewer.
        if (machine instanceof de.pelderix.plantations.content.organic.CompostTeaBrewerBlockEntity brewer
                && stack.is(de.pelderix.plantations.registry.ModItems.WATERING_CAN.get())) {
            // fillCan runs only on the server; a non-null result is an error shown on the action
            // bar and ends the click as a failure. The client skips this and goes straight to the
            // sound and success.
            if (!level.isClientSide) {
                Component problem = brewer.fillCan(stack);
                if (problem != null) {
                    player.displayClientMessage(problem, true);
                    return ItemInteractionResult.FAIL;
                }
            }
            // Passing the player lets the client play the sound locally while the server sends it
            // to everyone else.
            level.playSound(player, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.8F, 1.2F);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Fluid containers interact with the machine's water tank.
        if (machine.water() != null && FluidUtil.interactWithFluidHandler(player, hand, machine.water())) {
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Item feeding through the top face — rules live in canPlaceItem.
        for (int slot : machine.getSlotsForFace(Direction.UP)) {
            if (machine.canPlaceItem(slot, stack)) {
                if (!level.isClientSide) {
                    ItemStack existing = machine.getItem(slot);
                    if (existing.isEmpty()) {
                        // An empty slot receives up to a full stack split off the held one.
                        machine.setItem(slot, stack.split(stack.getMaxStackSize()));
                    } else if (ItemStack.isSameItemSameComponents(existing, stack)) {
                        // Merges only what fits. For example, 60 of 64 in the slot and 10 held
                        // moves 4 and leaves 6 in hand.
                        int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                        existing.grow(moved);
                        stack.shrink(moved);
                        machine.setChanged();
                    }
                }
                level.playSound(player, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.4F, 1.2F);
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client and positions without a machine report success without acting.
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof MachineBlockEntity machine)) {
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Brewer: shift+click runs the pump.
        if (machine instanceof de.pelderix.plantations.content.organic.CompostTeaBrewerBlockEntity brewer
                && player.isShiftKeyDown()) {
            brewer.pump();
            level.playSound(null, pos, SoundEvents.PISTON_EXTEND, SoundSource.BLOCKS, 0.3F, 1.6F);
            player.displayClientMessage(machine.status(), true);
            return InteractionResult.CONSUME;
        }
        if (machine instanceof de.pelderix.plantations.content.machine.DosingControllerBlockEntity controller) {
            // Shift-click steps the pH target and a plain click steps the EC target, then the new
            // setpoints are shown.
            if (player.isShiftKeyDown()) controller.cyclePh();
            else controller.cycleEc();
            player.displayClientMessage(machine.status(), true);
            return InteractionResult.CONSUME;
        }
        // Outputs are given to the player if there are any, and ItemHandlerHelper drops whatever
        // does not fit in the inventory. Otherwise the status is shown.
        NonNullList<ItemStack> taken = machine.takeOutputs();
        if (!taken.isEmpty()) {
            taken.forEach(stack -> ItemHandlerHelper.giveItemToPlayer(player, stack));
            return InteractionResult.CONSUME;
        }
        player.displayClientMessage(machine.status(), true);
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Contents drop only when the block becomes a different block, not when just FACING or LIT
        // changes.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MachineBlockEntity machine) {
            Containers.dropContents(level, pos, machine);
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
