/*
 * Block for the hydroponic pump, facing horizontally toward whoever placed it. A server-only
 * ticker runs PumpBlockEntity.serverTick. Clicking with any smelting fuel hands its burn time to
 * the pump's burn method; one item is used, or its container item is left behind, only if the pump
 * accepts the fuel. An empty hand asks the pump for its status line on the server and shows it
 * above the hotbar.
 */
package de.pelderix.plantations.content.hydro;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The hydroponic pump: next to a reservoir and a drip line it doses the media on the line. Runs on
 * FE from cables or on furnace fuel fed by hand; an empty hand shows its status.
 */
public class PumpBlock extends BaseEntityBlock {

    public static final MapCodec<PumpBlock> CODEC = simpleCodec(PumpBlock::new);

    /**
     * The vanilla horizontal facing property, so only the four side directions are allowed.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public PumpBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<PumpBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite of the way the placer looks, so the front faces the player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PumpBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client; createTickerHelper also returns null when the type is not the
        // pump's own.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.PUMP.get(), PumpBlockEntity::serverTick);
    }

    /** Any smelting fuel refuels the pump, one item a click; a full buffer keeps the item. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Items that are not fuel have burn time 0 and fall through to the default interaction.
        int burn = stack.getBurnTime(RecipeType.SMELTING);
        if (burn > 0 && level.getBlockEntity(pos) instanceof PumpBlockEntity pump) {
            if (!level.isClientSide) {
                // A refused burn keeps the item in hand and ends the click with FAIL on the
                // server.
                if (!pump.burn(burn)) {
                    return ItemInteractionResult.FAIL;
                }
                // Fuel with a container item, such as a lava bucket leaving an empty bucket, swaps
                // the hand for that container. Other fuel loses one item through consume, which
                // leaves stacks of players with unlimited materials alone.
                ItemStack remainder = stack.getCraftingRemainingItem();
                if (remainder.isEmpty()) {
                    stack.consume(1, player);
                } else {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, remainder));
                }
            }
            // Passing the player plays the sound for everyone else from the server and for the
            // player locally, so each hears it once.
            level.playSound(player, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 0.3F, 1.6F);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Only the server reads the pump and sends the message; the client just reports success so
        // the hand swings.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof PumpBlockEntity pump) {
            player.displayClientMessage(pump.status(level), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
