/*
 * Runs the bokashi bucket in the world. Its block state holds a fill level from 0 to FULL and a
 * sealed flag, while the block entity keeps the seal time and decides which items count. Using an
 * item asks the entity whether the item seals or adds. Only the server then changes state, uses up
 * one item and hands back any container. Using an empty hand takes the batch once it is ready, or
 * else reports fermenting progress or fill level in the action bar.
 */
package de.pelderix.plantations.content.organic;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.items.ItemHandlerHelper;

public class BokashiBucketBlock extends BaseEntityBlock {
    public static final MapCodec<BokashiBucketBlock> CODEC = simpleCodec(BokashiBucketBlock::new);
    /**
     * The upper bound comes from the entity's FULL, so the property range and the entity's checks
     * agree; add never goes past it because canAdd requires fill() below FULL.
     */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, BokashiBucketBlockEntity.FULL);
    public static final BooleanProperty SEALED = BooleanProperty.create("sealed");

    /**
     * Measured in sixteenths of a block: 12 wide and 15 tall, inset by 2 on each side.
     */
    private static final VoxelShape SHAPE = Block.box(2, 0, 2, 14, 15, 14);

    public BokashiBucketBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LEVEL, 0).setValue(SEALED, false));
    }

    @Override protected MapCodec<BokashiBucketBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL, SEALED);
    }

    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    @Override protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BokashiBucketBlockEntity(pos, state); }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With no bucket entity at this position, the item falls through to the default
        // interaction.
        if (!(level.getBlockEntity(pos) instanceof BokashiBucketBlockEntity bucket)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Sealing is checked first. The two cases never overlap: sealing needs fill at FULL and
        // bran, while adding needs fill below FULL and a non-bran scrap.
        boolean seal = bucket.canSeal(stack);
        if (!seal && !bucket.canAdd(stack)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client skips the change but still plays the sound and reports success, so the hand
        // swings at once.
        if (!level.isClientSide) {
            if (seal) {
                bucket.seal();
            } else {
                bucket.add();
            }
            // Hand back whatever container the used item leaves behind.
            ItemStack container = stack.getCraftingRemainingItem();
            // consume leaves the stack untouched for players with infinite materials, such as
            // creative mode.
            stack.consume(1, player);
            if (!container.isEmpty()) {
                ItemHandlerHelper.giveItemToPlayer(player, container);
            }
        }
        // Passing the player keeps the server from sending them the sound, and the client-side
        // call plays it for them instead, so they hear it once.
        level.playSound(player, pos, seal ? SoundEvents.BARREL_CLOSE : SoundEvents.COMPOSTER_FILL, SoundSource.BLOCKS, 1f, 1f);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server handles the empty-hand path; the client just returns success.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof BokashiBucketBlockEntity bucket) {
            // empty() returns an empty stack unless the batch is ready, so a non-empty result
            // means the bucket has already been reset.
            ItemStack bokashi = bucket.empty();
            if (!bokashi.isEmpty()) {
                ItemHandlerHelper.giveItemToPlayer(player, bokashi);
                // A null player lets everyone nearby hear it, including the user, since no
                // client-side call plays this sound.
                level.playSound(null, pos, SoundEvents.BARREL_OPEN, SoundSource.BLOCKS, 1f, 1f);
            } else if (bucket.sealed()) {
                // progress() runs from 0 to 1; for example, 12000 of 48000 ticks gives 0.25, shown
                // as 25.
                player.displayClientMessage(Component.translatable("block.plantations.bokashi_bucket.fermenting", Math.round(bucket.progress() * 100)), true);
            } else {
                // A full but unsealed bucket prompts for sealing; otherwise the message shows the
                // count, e.g. 3 of 8.
                player.displayClientMessage(Component.translatable(bucket.fill() >= BokashiBucketBlockEntity.FULL
                        ? "block.plantations.bokashi_bucket.seal"
                        : "block.plantations.bokashi_bucket.filling", bucket.fill(), BokashiBucketBlockEntity.FULL), true);
            }
            return InteractionResult.CONSUME;
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
