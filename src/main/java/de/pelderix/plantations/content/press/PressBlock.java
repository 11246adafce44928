/*
 * A facing block that turns right-clicks with a pressing-recipe input into progress stored in the
 * PRESSES state property, and pays out the result once the recipe's press count is reached.
 * useItemOn looks up the recipe and, for heated recipes, checks isHeated. On the server it then
 * counts the press. On completion it copies the input's quality onto the output, consumes the
 * recipe's input count, gives the result and resets the counter. Both sides take the same lookup
 * path and return matching results, but only the server changes state, sends messages and spawns
 * particles.
 */
package de.pelderix.plantations.content.press;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;
import de.pelderix.plantations.registry.ModTags;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The press: each right-click with a pressable item counts one press; once
 * the recipe's press count is reached the input is consumed and the result
 * handed to the player. Progress is kept in the block state.
 */
public class PressBlock extends HorizontalDirectionalBlock {

    public static final MapCodec<PressBlock> CODEC = simpleCodec(PressBlock::new);
    /** Presses counted toward the current batch. */
    public static final IntegerProperty PRESSES = IntegerProperty.create("presses", 0, 15);

    /**
     * A box inset one pixel on each horizontal side and filling the full height.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 16, 15);

    public PressBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(PRESSES, 0));
    }

    @Override
    protected MapCodec<PressBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, PRESSES);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces back toward the placing player.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /** True when a heat source is beneath the press that is lit or has no lit state. */
    public static boolean isHeated(Level level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Tagged blocks without a LIT property always count as heated. A tagged block with
        // lit=false does not.
        return below.is(ModTags.PRESS_HEAT_SOURCES)
                && (!below.hasProperty(BlockStateProperties.LIT) || below.getValue(BlockStateProperties.LIT));
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        SingleRecipeInput input = new SingleRecipeInput(stack);
        Optional<RecipeHolder<PressingRecipe>> recipe = level.getRecipeManager()
                .getRecipeFor(ModRecipes.PRESSING.get(), input, level);
        if (recipe.isEmpty()) {
            // No recipe matched. If some pressing ingredient still accepts the item, the click
            // fails with a hint, and otherwise the default block interaction proceeds.
            boolean pressable = level.getRecipeManager().getAllRecipesFor(ModRecipes.PRESSING.get())
                    .stream().anyMatch(r -> r.value().ingredient().test(stack));
            if (pressable && !level.isClientSide) {
                player.displayClientMessage(Component.translatable("block.plantations.press.not_enough"), true);
            }
            return pressable ? ItemInteractionResult.FAIL : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        PressingRecipe pressing = recipe.get().value();
        if (pressing.heated() && !isHeated(level, pos)) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("block.plantations.press.needs_heat"), true);
            }
            return ItemInteractionResult.FAIL;
        }

        if (!level.isClientSide) {
            // The counter belongs to the block, not to an item, so presses made with different
            // inputs add up together. For example, with a 3-press recipe, clicks move the counter
            // 0→1→2, and the third click reaches 3, pays out and resets the counter to 0.
            int presses = state.getValue(PRESSES) + 1;
            if (presses >= pressing.presses()) {
                ItemStack pressed = pressing.assemble(input, level.registryAccess());
                // Quality is copied only when the input has it. Otherwise the output keeps
                // whatever assemble gave it.
                Float quality = stack.get(ModMarket.QUALITY.get());
                if (quality != null) {
                    pressed.set(ModMarket.QUALITY.get(), quality);
                }
                stack.consume(pressing.count(), player);
                ItemHandlerHelper.giveItemToPlayer(player, pressed);
                presses = 0;
            }
            // The min keeps the value inside the property's 0–15 range. UPDATE_CLIENTS sends the
            // change to clients without neighbour updates.
            level.setBlock(pos, state.setValue(PRESSES, Math.min(15, presses)), Block.UPDATE_CLIENTS);
            if (pressing.heated()) {
                ((ServerLevel) level).sendParticles(ParticleTypes.WHITE_SMOKE,
                        pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5, 3, 0.2, 0.05, 0.2, 0.01);
            }
        }
        // Runs on both sides. Passing the player keeps the server from sending the sound back to
        // the clicking player, who already hears it locally.
        level.playSound(player, pos, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 0.7f, 0.6f);
        // Returns SUCCESS on the client, which swings the hand, and CONSUME on the server.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
