/*
 * Holds one stack of items in a PressureCookerBlockEntity and lets players put it in or take it
 * out; the block entity decides what can be sterilised and whether heat sits below. The entity's
 * serverTick runs only on the server, and it sets the RUNNING property that this block declares.
 * Inserting moves the whole held stack at once. Using the block with nothing it accepts hands the
 * stack back, and replacing the block with another drops it.
 */
package de.pelderix.plantations.mycology;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The pressure cooker: a stack of empty plates or jars goes in and is sterilised over heat
 * (a lit campfire, fire, magma or lava underneath). An empty hand takes the stack out.
 */
public class PressureCookerBlock extends BaseEntityBlock {

    public static final MapCodec<PressureCookerBlock> CODEC = simpleCodec(PressureCookerBlock::new);

    /** Set by the block entity while a sterilisable stack sits over heat. */
    public static final BooleanProperty RUNNING = BooleanProperty.create("running");

    public PressureCookerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // RUNNING starts false. It must be added in createBlockStateDefinition, or setValue here
        // would throw.
        registerDefaultState(stateDefinition.any().setValue(RUNNING, false));
    }

    @Override
    protected MapCodec<PressureCookerBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(RUNNING);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders invisible by default; MODEL makes the block's JSON model draw.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PressureCookerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so the cooking logic runs only on the server.
        // createTickerHelper returns null when the type passed in is not the registered pressure
        // cooker type.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.PRESSURE_COOKER.get(), PressureCookerBlockEntity::serverTick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Only an empty cooker takes a stack, and only one that can still be sterilised.
        if (!(level.getBlockEntity(pos) instanceof PressureCookerBlockEntity cooker) || !cooker.stack().isEmpty()
                || !PressureCookerBlockEntity.canSterilise(stack)) {
            // This result falls through to useWithoutItem. A full cooker, or a held item that
            // can't be sterilised, therefore still lets the player take the stored stack out.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // Splitting with the full count moves the whole held stack in and leaves the hand's
            // stack empty, so 16 jars in hand become 16 in the cooker and 0 in hand. Only the
            // server changes inventories.
            cooker.insert(stack.split(stack.getCount()));
            // The stack stays inside even without heat; the message is only a warning.
            if (!PressureCookerBlockEntity.isHeated(level, pos)) {
                player.displayClientMessage(Component.translatable("block.plantations.pressure_cooker.needs_heat"), true);
            }
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // With nothing stored there is nothing to hand back, so the default interaction proceeds.
        if (!(level.getBlockEntity(pos) instanceof PressureCookerBlockEntity cooker) || cooker.stack().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // giveItemToPlayer puts what fits into the inventory and drops the rest at the player.
            ItemHandlerHelper.giveItemToPlayer(player, cooker.take());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only a real block change drops the stack. Toggling RUNNING also calls onRemove with the
        // same block, and without this check the contents would spill every time the cooker starts
        // or stops.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof PressureCookerBlockEntity cooker
                && !cooker.stack().isEmpty()) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), cooker.take());
        }
        // super removes the block entity, so take() has to happen before this call.
        super.onRemove(state, level, pos, newState, moved);
    }
}
