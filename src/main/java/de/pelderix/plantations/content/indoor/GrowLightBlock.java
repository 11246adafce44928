package de.pelderix.plantations.content.indoor;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A ceiling-mounted grow light with an internal energy buffer. While it
 * receives a redstone signal it draws {@code fePerTick} for every tick
 * from that buffer in 20-tick steps, and its LIT blockstate follows
 * whether that draw succeeded.
 *
 * <p>{@code heat} is added to the temperature of a grow tent the light
 * hangs in while it is lit.
 */
public class GrowLightBlock extends BaseEntityBlock {

    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    /**
     * Fourteen pixels square and three high, filling the top of the block space so the light hangs
     * from the ceiling.
     */
    private static final VoxelShape SHAPE = Block.box(1, 13, 1, 15, 16, 15);

    private final int lightLevel;
    private final int fePerTick;
    private final double heat;
    private final MapCodec<GrowLightBlock> codec;

    public GrowLightBlock(BlockBehaviour.Properties properties, int lightLevel, int fePerTick,
                          double heat) {
        // Emission follows LIT, so an unpowered or empty light gives no light even though its
        // configured level is nonzero.
        super(properties.lightLevel(state -> state.getValue(LIT) ? lightLevel : 0));
        this.lightLevel = lightLevel;
        this.fePerTick = fePerTick;
        this.heat = heat;
        // simpleCodec only carries the block properties, so the level, draw and heat of this
        // instance are captured here and reused by every decoded copy.
        this.codec = simpleCodec(props -> new GrowLightBlock(props, lightLevel, fePerTick, heat));
        // New lights start dark until the first server step has drawn energy.
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    /** Draw while lit, in FE/tick. */
    public int fePerTick() {
        return fePerTick;
    }

    /** Heat added to a grow tent's temperature while lit. */
    public double heat() {
        return heat;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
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
        return new GrowLightBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Energy and LIT are decided only on the server; createTickerHelper yields no ticker
        // unless the type is the grow light's.
        return level.isClientSide ? null :
                createTickerHelper(type, ModBlockEntities.GROW_LIGHT.get(), GrowLightBlockEntity::serverTick);
    }

    /**
     * Refuel with any held item that has a smelting burn time; items
     * without one fall through to {@link #useWithoutItem}, which reports
     * the buffer level without consuming anything.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Any smelting fuel is accepted; each burn tick is worth FE_PER_BURN_TICK, so a 200-tick
        // item gives 2000 FE.
        int burn = stack.getBurnTime(RecipeType.SMELTING);
        if (burn > 0 && level.getBlockEntity(pos) instanceof GrowLightBlockEntity light) {
            // The buffer changes only on the server; the client predicts success so the sound and
            // arm swing are immediate.
            if (!level.isClientSide) {
                if (!light.burn(burn)) {
                    return ItemInteractionResult.FAIL; // buffer full — keep the item
                }
                // One item per click, whatever its burn time; a container such as a bucket stays.
                ItemStack remainder = stack.getCraftingRemainingItem();
                if (remainder.isEmpty()) {
                    stack.consume(1, player);
                } else {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, remainder));
                }
            }
            // Passing the player plays the sound for others from the server and for the clicking
            // player from the client call, so it is heard once.
            level.playSound(player, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 0.3F, 1.6F);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Non-fuel items, and fuel aimed at a missing entity, fall through to the status message.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof GrowLightBlockEntity light) {
            // The true flag shows the status on the action bar instead of in chat.
            player.displayClientMessage(Component.translatable("block.plantations.grow_light.status",
                    light.energy().getEnergyStored(), GrowLightBlockEntity.ENERGY_CAPACITY, fePerTick), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
