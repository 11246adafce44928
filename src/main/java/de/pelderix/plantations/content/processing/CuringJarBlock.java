/*
 * Runs a curing jar whose contents and curing progress live in CuringJarBlockEntity, while the
 * FILLED block state mirrors whether that entity holds a stack. Using an item on an empty jar
 * fills it with up to CAPACITY items of something the jar has a recipe for; an empty-hand use
 * either reports mould or a burp and then burps the jar, or when sneaking empties it into the
 * player's inventory. Each path that changes the contents also sets FILLED, and breaking the jar
 * drops what it holds. World changes happen only on the server; the client just reports success.
 */
package de.pelderix.plantations.content.processing;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.CuringModel;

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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The curing jar: put up to {@link CuringJarBlockEntity#CAPACITY} dried buds or leaves in, burp
 * it with an empty hand, and sneak-use it to empty it. FILLED shows whether it holds anything.
 */
public class CuringJarBlock extends BaseEntityBlock {

    public static final MapCodec<CuringJarBlock> CODEC = simpleCodec(CuringJarBlock::new);

    public static final BooleanProperty FILLED = BooleanProperty.create("filled");

    public CuringJarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FILLED, false));
    }

    @Override
    protected MapCodec<CuringJarBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FILLED);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CuringJarBlockEntity(pos, state);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Only an empty jar takes a new batch, and only of something that cures.
        if (player.isShiftKeyDown() || !(level.getBlockEntity(pos) instanceof CuringJarBlockEntity jar)
                || !jar.stack().isEmpty() || jar.recipeFor(stack).isEmpty()) {
            // Any failed check leaves the held stack untouched: a jar that already holds something
            // is not topped up, and an item with no curing recipe is refused.
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // split takes at most CAPACITY items off the held stack, so a larger stack keeps its
            // remainder in hand and a smaller one is used up entirely.
            jar.insert(stack.split(CuringJarBlockEntity.CAPACITY), level);
            // UPDATE_ALL notifies neighbours and clients, so the filled model shows at once.
            level.setBlock(pos, state.setValue(FILLED, true), Block.UPDATE_ALL);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof CuringJarBlockEntity jar) || jar.stack().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            if (player.isShiftKeyDown()) {
                jar.update(level);
                ItemHandlerHelper.giveItemToPlayer(player, jar.take());
                // FILLED is cleared only after take has emptied the entity, keeping the block
                // state in step with the contents.
                level.setBlock(pos, state.setValue(FILLED, false), Block.UPDATE_ALL);
            } else {
                // Completed cycles count first, so a jar left closed too long shows its mould.
                jar.update(level);
                // The key is picked from sinceBurp after update: more than MOULD_CYCLES cycles
                // since the last burp shows the mouldy message, otherwise the burped one, and the
                // true flag puts it above the hotbar; burp runs only after this check.
                player.displayClientMessage(Component.translatable(jar.sinceBurp() > CuringModel.MOULD_CYCLES
                        ? "block.plantations.curing_jar.mouldy" : "block.plantations.curing_jar.burped"), true);
                jar.burp(level);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A mere FILLED change keeps the same block, so the contents drop only when the jar itself
        // is broken or replaced, and they are taken before super.onRemove removes the entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof CuringJarBlockEntity jar
                && !jar.stack().isEmpty()) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), jar.take());
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
