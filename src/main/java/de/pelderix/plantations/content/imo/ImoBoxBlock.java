/*
 * Runs the IMO box as a three-stage block whose stage (EMPTY, BAITED, COLONIZED) lives in the
 * block state, while the bait time and profile key live in ImoBoxBlockEntity. Using a bait-tagged
 * item on an EMPTY box runs inTheWild and MicrobeProfile.at on the server, then calls the entity's
 * bait, which sets BAITED. Random ticks run only while BAITED and call colonize, which sets
 * COLONIZED once enough game time has passed. An empty-hand use calls harvest, which either gives
 * the ration and resets the box to EMPTY or yields nothing, in which case a message for the
 * current stage is shown.
 */
package de.pelderix.plantations.content.imo;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModTags;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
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
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * A box that collects IMO in the wild. Baited with an item from the bait tag on dirt under
 * nearby leaves, it takes the microbe profile of the local biome, colonizes over time, and is
 * then harvested by hand for IMO carrying that profile.
 */
public class ImoBoxBlock extends BaseEntityBlock {
    /**
     * Each constant's lowercase name is both the blockstate value and the suffix of the stage
     * message keys in useWithoutItem and ImoBoxBlockEntity.inspect, so renaming a constant changes
     * both.
     */
    public enum Stage implements StringRepresentable {
        EMPTY, BAITED, COLONIZED;

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the lowering independent of the default locale, so BAITED always
            // becomes "baited".
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final MapCodec<ImoBoxBlock> CODEC = simpleCodec(ImoBoxBlock::new);
    public static final EnumProperty<Stage> STAGE = EnumProperty.create("stage", Stage.class);

    /** Horizontal radius and height of the leaf-cover search. */
    public static final int CANOPY = 4;

    /**
     * Measured in sixteenths of a block: x and z run from 2 to 14 and y from 0 to 5, giving a low
     * box centred on the floor of the cell.
     */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 5, 14);

    public ImoBoxBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A newly placed box starts EMPTY, so it does not randomly tick until it has been baited.
        registerDefaultState(stateDefinition.any().setValue(STAGE, Stage.EMPTY));
    }

    @Override
    protected MapCodec<ImoBoxBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ImoBoxBlockEntity(pos, state);
    }

    /** True when dirt lies below and leaves grow within {@link #CANOPY} blocks above. */
    public static boolean inTheWild(Level level, BlockPos pos) {
        // Dirt is checked first because it is one lookup, while the leaf search can take hundreds.
        if (!level.getBlockState(pos.below()).is(BlockTags.DIRT))
            return false;
        // The search volume is inclusive and runs from -4 to +4 on x and z and from 1 to 4 above
        // the box, so it covers 9 × 9 × 4 = 324 positions, never including the box's own layer,
        // and it returns at the first leaf found.
        for (BlockPos near : BlockPos.betweenClosed(pos.offset(-CANOPY, 1, -CANOPY), pos.offset(CANOPY, CANOPY, CANOPY)))
            if (level.getBlockState(near).is(BlockTags.LEAVES))
                return true;
        return false;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // EMPTY and COLONIZED boxes take no random ticks; harvest also calls colonize directly, so
        // collection does not wait for a tick.
        return state.getValue(STAGE) == Stage.BAITED;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos) instanceof ImoBoxBlockEntity box)
            box.colonize(level);
    }

    /** Baits an empty box with an item from the bait tag, taking the profile of the local biome. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // If any of the three checks fails, the interaction falls through to the default block
        // interaction instead of consuming the item.
        if (stack.is(ModTags.IMO_BAITS) && state.getValue(STAGE) == Stage.EMPTY
                && level.getBlockEntity(pos) instanceof ImoBoxBlockEntity box) {
            // The client makes no world changes; it only plays the sound and reports success,
            // while the profile lookup, baiting and item use happen on the server.
            if (!level.isClientSide) {
                // Both failures give the same not_wild message. For example, dirt below and leaves
                // above in a biome that no profile lists still yields an empty profile and FAIL.
                Optional<ResourceKey<MicrobeProfile>> profile = inTheWild(level, pos)
                        ? MicrobeProfile.at(level, pos)
                        : Optional.empty();
                if (profile.isEmpty()) {
                    player.displayClientMessage(Component.translatable("block.plantations.imo_box.not_wild"), true);
                    return ItemInteractionResult.FAIL;
                }
                box.bait(level, profile.get());
                // The remainder is read before consume, because using up the last item leaves an
                // empty stack that has no remainder to return.
                ItemStack container = stack.getCraftingRemainingItem();
                stack.consume(1, player);
                // giveItemToPlayer puts the container into the inventory or drops it at the player
                // if there is no room.
                if (!container.isEmpty())
                    ItemHandlerHelper.giveItemToPlayer(player, container);
            }
            // Called with the player on both sides: the server sends the sound to everyone else,
            // and the acting player hears it from their own client-side call.
            level.playSound(player, pos, SoundEvents.COMPOSTER_FILL, SoundSource.BLOCKS, 0.6f, 1.3f);
            // Gives SUCCESS on the client, so the hand swings, and CONSUME on the server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Empty hand: draw the IMO ration (or a progress message); the profile rides along. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // harvest runs colonize first, so a box whose time is up gives IMO even if it was never
        // randomly ticked to COLONIZED.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof ImoBoxBlockEntity box) {
            ItemStack imo = box.harvest(level);
            if (!imo.isEmpty())
                ItemHandlerHelper.giveItemToPlayer(player, imo);
            else
                player.displayClientMessage(Component.translatable(
                        "block.plantations.imo_box." + state.getValue(STAGE).getSerializedName()), true);
            return InteractionResult.CONSUME;
        }
        // On the client the success result swings the hand at once, without waiting for the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
