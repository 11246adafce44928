/*
 * Routes clicks on the barrel to its block entity, which holds the water tank and any prepared
 * mix. A watering can is filled through fillCan, an item that Dilution.of recognises is stirred in
 * through addConcentrate, any other fluid container goes through the water-only tank, and an empty
 * hand shows the status line. Changes to the barrel happen only on the server. The client skips
 * them and reports success, so the hand swings and the sound plays at once. The CONTENTS property
 * only drives the model, and the block entity keeps it in step after each change.
 */
package de.pelderix.plantations.content.fermentation;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.soil.WateringCanItem;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The mixing barrel: fill it with water, stir in concentrates, then dip a
 * watering can to fill it with whatever the barrel holds.
 */
public class MixingBarrelBlock extends BaseEntityBlock {

    /** What the model shows: nothing, water, or a prepared mix. */
    public enum Contents implements StringRepresentable {
        /**
         * These names, lowercased, are the blockstate values "empty", "water" and "mix".
         */
        EMPTY, WATER, MIX;

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the lowercasing independent of the system locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final MapCodec<MixingBarrelBlock> CODEC = simpleCodec(MixingBarrelBlock::new);

    public static final EnumProperty<Contents> CONTENTS = EnumProperty.create("contents", Contents.class);

    /**
     * One pixel inset on each side, full height: 14×16×14 pixels.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 16, 15);

    public MixingBarrelBlock(BlockBehaviour.Properties props) {
        super(props);
        // EMPTY matches a freshly placed block entity, which has an empty tank and no mix.
        registerDefaultState(stateDefinition.any().setValue(CONTENTS, Contents.EMPTY));
    }

    @Override
    protected MapCodec<MixingBarrelBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CONTENTS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so without this override no model
        // would draw.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MixingBarrelBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // If there is no barrel entity at this position, the click is treated like any other block
        // click.
        if (!(level.getBlockEntity(pos) instanceof MixingBarrelBlockEntity barrel)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Refilling a watering can: take whatever the barrel holds
        if (stack.getItem() instanceof WateringCanItem) {
            // The client does not call fillCan, so a can the server rejects still shows success
            // locally; the server's FAIL and its action-bar message follow.
            if (!level.isClientSide) {
                Component problem = barrel.fillCan(stack);
                if (problem != null) {
                    player.displayClientMessage(problem, true);
                    return ItemInteractionResult.FAIL;
                }
            }
            // With a player given, the server sends the sound to everyone but that player, whose
            // client plays it locally.
            level.playSound(player, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 0.8F, 1.2F);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Stirring in a concentrate
        if (Dilution.of(stack) != null) {
            if (!level.isClientSide) {
                Component problem = barrel.addConcentrate(stack);
                if (problem != null) {
                    player.displayClientMessage(problem, true);
                    return ItemInteractionResult.FAIL;
                }
                // The remainder must be read before consume. Consuming the last item empties the
                // stack, and an empty stack has no remainder.
                ItemStack container = stack.getCraftingRemainingItem();
                // consume does not shrink the stack for players with infinite materials, such as
                // creative mode, but they still receive the container.
                stack.consume(1, player);
                if (!container.isEmpty()) {
                    // A remainder that does not fit in the inventory is dropped at the player.
                    ItemHandlerHelper.giveItemToPlayer(player, container);
                }
            }
            level.playSound(player, pos, SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS, 0.8F, 1.0F);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Anything else fluid-shaped (water buckets, …)
        if (FluidUtil.interactWithFluidHandler(player, hand, barrel.tank())) {
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.getBlockEntity(pos) instanceof MixingBarrelBlockEntity barrel) {
            if (!level.isClientSide) {
                player.displayClientMessage(barrel.status(), true);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }
}
