/*
 * Implements a mortar that counts right-clicks with a grindable item in its block state and
 * produces a grinding recipe's result once enough clicks have been made. useItemOn looks up a
 * GrindingRecipe for the held stack. On the server it then raises TURNS and, once the count is
 * reached, assembles the result, carries over the quality component, consumes one input and gives
 * the output to the player before resetting the counter. The only state kept between clicks is the
 * TURNS value of the placed block.
 */
package de.pelderix.plantations.content.processing;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Mörser: jeder Rechtsklick mit einem mahlbaren Item zählt eine Umdrehung;
 * sind so viele Umdrehungen erreicht, wie das Rezept verlangt, entsteht das Ergebnis.
 */
public class MortarBlock extends Block {

    public static final MapCodec<MortarBlock> CODEC = simpleCodec(MortarBlock::new);
    /**
     * Counter of clicks made so far. The value written back at the setBlock below is clamped to
     * this 0 to 15 range.
     */
    public static final IntegerProperty TURNS = IntegerProperty.create("turns", 0, 15);
    /**
     * Measured in sixteenths of a block: an 8 by 8 bowl centred on the block floor and 5 units
     * tall, used for selection.
     */
    private static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 5, 12);

    public MortarBlock(BlockBehaviour.Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(TURNS, 0));
    }

    @Override
    protected MapCodec<MortarBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // TURNS must be registered here so that the constructor's default state can set it to
        // zero.
        builder.add(TURNS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // The lookup runs on both sides, so client and server make the same choice between passing
        // the click on and handling it.
        Optional<RecipeHolder<GrindingRecipe>> recipe = level.getRecipeManager()
                .getRecipeFor(ModRecipes.GRINDING.get(), new SingleRecipeInput(stack), level);
        if (recipe.isEmpty()) {
            // Nicht mahlbar → normale Block-Interaktion
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // vor dem Verbrauch kopieren, sonst ist der Stapel beim letzten Item leer
            ItemStack particleStack = stack.copyWithCount(1);
            // Example with a recipe that needs 3 grinds: stored values 0, 1 and 2 give turns 1, 2
            // and 3, and the third click produces the output and stores 0 again. The count belongs
            // to the block, not to the item, so a partial count carries over when a different
            // grindable item is used.
            int turns = state.getValue(TURNS) + 1;
            if (turns >= recipe.get().value().grinds()) {
                // The result is assembled before consume, while the stack still holds the input
                // item.
                ItemStack ground = recipe.get().value().assemble(new SingleRecipeInput(stack), level.registryAccess());
                // The quality component is copied unchanged from the input stack; inputs without
                // one give an output without one.
                Float quality = stack.get(ModMarket.QUALITY.get());
                if (quality != null) {
                    ground.set(ModMarket.QUALITY.get(), quality); // Qualität wird übernommen
                }
                stack.consume(1, player);
                // If the inventory cannot take the result, it is dropped at the player instead.
                if (!player.getInventory().add(ground)) {
                    player.drop(ground, false);
                }
                turns = 0;
            }
            // UPDATE_CLIENTS sends the new state to clients, so the counter seen on the client
            // follows the server.
            level.setBlock(pos, state.setValue(TURNS, Math.min(15, turns)), Block.UPDATE_CLIENTS);
            ((ServerLevel) level).sendParticles(new ItemParticleOption(ParticleTypes.ITEM, particleStack),
                    pos.getX() + 0.5, pos.getY() + 0.35, pos.getZ() + 0.5, 4, 0.1, 0.05, 0.1, 0.02);
        }
        // Runs on both sides: with the player passed in, the client plays the sound locally and
        // the server plays it for nearby players other than the clicker.
        level.playSound(player, pos, SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS, 0.4f, 1.6f);
        // Reports SUCCESS on the client, which makes the hand swing, and CONSUME on the server.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
