/*
 * Runs the compost bin in the world. Its block state holds a fill level from 0 to FULL and a ready
 * flag, while the block entity keeps the time the contents ripen. Using an item that has a
 * compostable chance adds it on the server. Once the bin is full, random ticks let the entity flip
 * READY after its time has passed. Using an empty hand first brings READY up to date, then takes
 * the compost or reports the fill level.
 */
package de.pelderix.plantations.content.organic;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class CompostBinBlock extends BaseEntityBlock {
    public static final MapCodec<CompostBinBlock> CODEC = simpleCodec(CompostBinBlock::new);
    /**
     * The upper bound comes from the entity's FULL, and add stops at it, so the level never
     * exceeds the property range.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, CompostBinBlockEntity.FULL);
    public static final BooleanProperty READY = BooleanProperty.create("ready");

    public CompostBinBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0).setValue(READY, false));
    }

    @Override protected MapCodec<CompostBinBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL, READY);
    }

    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new CompostBinBlockEntity(pos, state); }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Only a full bin that has not turned ready yet needs random ticks to ripen.
        return state.getValue(LEVEL) >= CompostBinBlockEntity.FULL && !state.getValue(READY);
    }

    /**
     * Random ticks only arrive while isRandomlyTicking is true; ripen does its own time check, so
     * ticks that come early change nothing.
     */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos) instanceof CompostBinBlockEntity bin) {
            bin.ripen(level);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Passes when there is no bin entity here, the item has no compostable chance, or the bin
        // is already full.
        if (!(level.getBlockEntity(pos) instanceof CompostBinBlockEntity bin) || CompostBinBlockEntity.chance(stack) <= 0 || state.getValue(LEVEL) >= CompostBinBlockEntity.FULL) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // The item is used up whether or not add's chance roll raises the level, just as with
            // a composter.
            bin.add(stack);
            stack.consume(1, player);
        }
        level.playSound(player, pos, SoundEvents.COMPOSTER_FILL, SoundSource.BLOCKS, 1f, 1f);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CompostBinBlockEntity bin) {
            // ripen runs first so READY matches the time before the bin is emptied or the message
            // is shown.
            bin.ripen(level);
            ItemStack compost = bin.empty();
            if (!compost.isEmpty()) {
                ItemHandlerHelper.giveItemToPlayer(player, compost);
                level.playSound(null, pos, SoundEvents.COMPOSTER_EMPTY, SoundSource.BLOCKS, 1f, 1f);
            } else {
                // A full bin that is not ready shows the rotting message; otherwise it shows the
                // count, e.g. 5 of 8.
                player.displayClientMessage(Component.translatable(state.getValue(LEVEL) >= CompostBinBlockEntity.FULL
                        ? "block.plantations.compost_bin.rotting"
                        : "block.plantations.compost_bin.filling", state.getValue(LEVEL), CompostBinBlockEntity.FULL), true);
            }
            return InteractionResult.CONSUME;
        }
        // The client returns success; the server does the work above.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
