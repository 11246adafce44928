/*
 * A plain block without a block entity; its whole state is the CONTENTS property, which cycles
 * EMPTY to CUTTING to ROOTED to EMPTY. useItemOn puts one salvia cutting into an empty jar.
 * randomTick roots a cutting by chance. useWithoutItem hands out a rooted cutting and empties the
 * jar. Each change happens only on the server and is sent out with UPDATE_ALL.
 */
package de.pelderix.plantations.content;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModItems;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * A jar of water that roots salvia cuttings: a cutting goes in, random ticks root it, and an
 * empty hand takes out a rooted cutting ready to plant.
 */
public class WaterJarBlock extends Block {

    /** What the jar holds. */
    public enum Contents implements StringRepresentable {
        /**
         * Serialized in lower case as "empty", "cutting" and "rooted", the values blockstate files
         * and commands use.
         */
        EMPTY, CUTTING, ROOTED;

        @Override
        public String getSerializedName() {
            // Locale.ROOT keeps the lower-casing independent of the system locale.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final MapCodec<WaterJarBlock> CODEC = simpleCodec(WaterJarBlock::new);

    /**
     * The state property is named "contents" and takes the three enum values.
     */
    public static final EnumProperty<Contents> CONTENTS = EnumProperty.create("contents", Contents.class);

    /** Chance that a random tick roots the cutting: a few minutes on average. */
    public static final float ROOT_CHANCE = 1.0F / 3.0F;

    public WaterJarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A newly placed jar is empty.
        registerDefaultState(stateDefinition.any().setValue(CONTENTS, Contents.EMPTY));
    }

    @Override
    protected MapCodec<WaterJarBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CONTENTS);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Only jars holding a cutting get random ticks, so empty and rooted jars are skipped.
        return state.getValue(CONTENTS) == Contents.CUTTING;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // With a chance of one in three, a cutting needs three random ticks on average to root.
        if (state.getValue(CONTENTS) == Contents.CUTTING && random.nextFloat() < ROOT_CHANCE) {
            level.setBlock(pos, state.setValue(CONTENTS, Contents.ROOTED), Block.UPDATE_ALL);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // A full jar or any other item passes on to useWithoutItem, so a player holding some other
        // item can still take out a rooted cutting.
        if (state.getValue(CONTENTS) != Contents.EMPTY || !stack.is(ModItems.SALVIA_CUTTING.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide) {
            // consume takes one item, except for players with infinite materials, such as in
            // creative mode.
            stack.consume(1, player);
            level.setBlock(pos, state.setValue(CONTENTS, Contents.CUTTING), Block.UPDATE_ALL);
        }
        // The client reports success so the hand swings; the server consumes the use.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Empty jars and jars still rooting pass, so nothing is taken out early.
        if (state.getValue(CONTENTS) != Contents.ROOTED) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // giveItemToPlayer puts the cutting in the inventory or drops it at the player when
            // there is no room.
            ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.ROOTED_SALVIA_CUTTING.get()));
            level.setBlock(pos, state.setValue(CONTENTS, Contents.EMPTY), Block.UPDATE_ALL);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
