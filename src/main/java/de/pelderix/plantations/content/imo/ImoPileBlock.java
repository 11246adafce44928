/*
 * Runs an IMO pile whose progress is a TURNED block-state value from 0 to
 * ImoPileBlockEntity.TURNS, while the entity holds the time of the last turn and the profile.
 * Placing the pile copies the MICROBES component from the item onto the entity. Using a shovel
 * calls turn, which enforces the rest period and the turn limit. When the block is replaced by a
 * different block on the server, drop decides what appears: YIELD IMO_3 items once fully turned,
 * otherwise a single pile item, either one carrying the profile.
 */
package de.pelderix.plantations.content.imo;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An IMO pile turned with a shovel, resting between turns. After {@link ImoPileBlockEntity#TURNS}
 * turns the pile is done, and removing it drops a stack of finished IMO instead of the pile itself.
 */
public class ImoPileBlock extends BaseEntityBlock {
    public static final MapCodec<ImoPileBlock> CODEC = simpleCodec(ImoPileBlock::new);
    /**
     * The range is tied to TURNS. turn stops at TURNS, so turns + 1 never leaves this range.
     */
    public static final IntegerProperty TURNED = IntegerProperty.create("turned", 0, ImoPileBlockEntity.TURNS);

    /** Stack size dropped once fully turned. */
    public static final int YIELD = 4;

    public ImoPileBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(TURNED, 0));
    }

    @Override
    protected MapCodec<ImoPileBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TURNED);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ImoPileBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // stack.get returns null when the item carries no profile, so an unmarked item places a
        // pile with no profile.
        if (level.getBlockEntity(pos) instanceof ImoPileBlockEntity pile)
            pile.setProfile(stack.get(ModComponents.MICROBES.get()));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Any ShovelItem qualifies, including subclasses; other items fall through to the default
        // interaction.
        if (stack.getItem() instanceof ShovelItem && level.getBlockEntity(pos) instanceof ImoPileBlockEntity pile) {
            // Only the server calls turn. The client skips it, so it always reaches the sound and
            // success below.
            if (!level.isClientSide && !pile.turn(level)) {
                // When a turn is refused, the reason is taken from the state: at TURNED 4 the pile
                // is done, below that it is resting.
                player.displayClientMessage(Component.translatable(state.getValue(TURNED) >= ImoPileBlockEntity.TURNS
                        ? "block.plantations.imo_pile.done"
                        : "block.plantations.imo_pile.resting"), true);
                return ItemInteractionResult.FAIL;
            }
            // As with the box, passing the player means the server sends the sound to everyone
            // else and the client plays it for the acting player.
            level.playSound(player, pos, SoundEvents.SHOVEL_FLATTEN, SoundSource.BLOCKS, 0.8f, 0.9f);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** What the pile drops: finished IMO or the pile itself, carrying its profile. */
    public static ItemStack drop(BlockState state, @Nullable ImoPileBlockEntity pile) {
        // Example: TURNED 4 gives 4 IMO_3, while TURNED 3 gives back one IMO_PILE item.
        boolean done = state.getValue(TURNED) >= ImoPileBlockEntity.TURNS;
        ItemStack drop = done ? new ItemStack(ModItems.IMO_3.get(), YIELD) : new ItemStack(ModItems.IMO_PILE.get());
        // A missing entity or null profile leaves the drop without the component.
        if (pile != null && pile.profile() != null)
            drop.set(ModComponents.MICROBES.get(), pile.profile());
        return drop;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The check on the new block skips the TURNED changes made by turn, which keep the same
        // block. Dropping comes before super.onRemove because that call removes the block entity,
        // after which the profile could no longer be read.
        if (!state.is(newState.getBlock()) && !level.isClientSide)
            Block.popResource(level, pos, drop(state, level.getBlockEntity(pos) instanceof ImoPileBlockEntity p ? p : null));
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
