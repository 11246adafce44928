/*
 * Turns clicks on the crock into calls on its block entity. A held stack goes to the input
 * handler; an empty hand does one of three things. Sneaking returns the inputs. Otherwise it takes
 * the finished output, or shows the line built by status. A server-only ticker runs the block
 * entity's serverTick. When the crock is replaced by a different block, its inputs and output are
 * dropped at its position before the base removal runs.
 */
package de.pelderix.plantations.content.fermentation;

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
 * The fermentation crock: right-click to put a stack in, an empty hand takes the result or shows
 * how far it is, and sneaking with an empty hand takes the ingredients back.
 */
public class FermentationCrockBlock extends BaseEntityBlock {

    /**
     * Built from the block properties alone; codec() hands it out.
     */
    public static final MapCodec<FermentationCrockBlock> CODEC = simpleCodec(FermentationCrockBlock::new);

    /** Set by the block entity while a recipe is running. */
    public static final BooleanProperty FERMENTING = BooleanProperty.create("fermenting");

    public FermentationCrockBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default starts idle; FERMENTING must also be added in createBlockStateDefinition, or
        // setValue here fails for an unknown property.
        registerDefaultState(stateDefinition.any().setValue(FERMENTING, false));
    }

    /** What the crock is doing: the running recipe and its progress, no matching recipe, or empty. */
    public static Component status(FermentationCrockBlockEntity crock) {
        var recipe = crock.recipe();
        if (recipe.isPresent()) {
            // Multiplying before dividing keeps the integer percent exact enough, for example
            // progress 300 of 1200 gives 25, and 1199 of 1200 floors to 99. Math.max(1, ...) keeps
            // a duration of 0 from dividing by zero.
            int percent = 100 * crock.progress() / Math.max(1, crock.duration(recipe.get().value()));
            return Component.translatable("block.plantations.fermentation_crock.progress",
                    recipe.get().value().result().getHoverName(), percent);
        }
        // With no matching recipe, a single filled slot is enough to report "no recipe"; only all
        // slots empty gives "empty".
        for (int i = 0; i < FermentationCrockBlockEntity.INPUTS; i++) {
            if (!crock.inputs().getStackInSlot(i).isEmpty()) {
                return Component.translatable("block.plantations.fermentation_crock.no_recipe");
            }
        }
        return Component.translatable("block.plantations.fermentation_crock.empty");
    }

    @Override
    protected MapCodec<FermentationCrockBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FERMENTING);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FermentationCrockBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client; createTickerHelper also returns null when the type is not the
        // crock's own.
        return level.isClientSide ? null
                : createTickerHelper(type, ModBlockEntities.FERMENTATION_CROCK.get(), FermentationCrockBlockEntity::serverTick);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof FermentationCrockBlockEntity crock)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // A simulated insert first tells whether anything would go in. If the remainder is as
        // large as the held stack, nothing fits, and passing lets the empty-hand handling run
        // instead.
        ItemStack rest = ItemHandlerHelper.insertItemStacked(crock.inputs(), stack, true);
        if (rest.getCount() == stack.getCount()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server really inserts and swaps the hand for what was left over. sidedSuccess
        // still reports success on the client so the hand swings.
        if (!level.isClientSide) {
            player.setItemInHand(hand, ItemHandlerHelper.insertItemStacked(crock.inputs(), stack, false));
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client and a position without a crock entity both stop here; sidedSuccess gives
        // CONSUME on the server.
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof FermentationCrockBlockEntity crock)) {
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Order matters: sneaking returns the inputs even when an output is waiting, and the
        // status line shows only when there is no output.
        if (player.isShiftKeyDown()) {
            crock.takeInputs().forEach(stack -> ItemHandlerHelper.giveItemToPlayer(player, stack));
        } else if (!crock.output().isEmpty()) {
            ItemHandlerHelper.giveItemToPlayer(player, crock.takeOutput());
        } else {
            player.displayClientMessage(status(crock), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Comparing blocks, not states, keeps a FERMENTING toggle, which replaces only the state,
        // from spilling the contents.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof FermentationCrockBlockEntity crock) {
            crock.takeInputs().forEach(stack -> Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack));
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), crock.takeOutput());
        }
        // The base removal runs last so the block entity is still there when its contents are
        // taken.
        super.onRemove(state, level, pos, newState, moved);
    }
}
