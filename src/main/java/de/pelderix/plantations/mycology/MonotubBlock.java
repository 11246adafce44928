/*
 * Drives a mushroom fruiting tub through stages kept in the block state. Bulk substrate moves
 * EMPTY to SUBSTRATE, and a finished grain spawn jar moves it to COLONISING. Once the monotub time
 * has passed it becomes COLONISED or CONTAMINATED. Misting under dim, mild conditions leads to
 * FRUITING, and an empty-handed pick returns it to COLONISED or, after the last flush, to EMPTY.
 * The block entity holds the strain, start tick, contamination flag, flush count and misted flag.
 * Stage changes are made on the server only, while sounds play on both sides.
 */
package de.pelderix.plantations.mycology;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.soil.WateringCanItem;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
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

/**
 * A monotub fruiting chamber: filled with bulk substrate, inoculated with grain spawn, misted, then
 * picked for flushes of mushrooms. The stage lives in the block state, the culture in the block entity.
 */
public class MonotubBlock extends BaseEntityBlock {

    /**
     * The block has no fields beyond its properties, so simpleCodec is enough.
     */
    public static final MapCodec<MonotubBlock> CODEC = simpleCodec(MonotubBlock::new);

    /**
     * Values serialise as lower-case enum names, e.g. COLONISING as "colonising"; the block entity
     * builds its inspect key from the same names.
     */
    public static final EnumProperty<Stage> STAGE = EnumProperty.create("stage", Stage.class);

    /** Highest raw light level above the tub at which it can still fruit. */
    public static final int MAX_FRUITING_LIGHT = 11;

    /**
     * Measured in pixels: 14 wide, 11 high and 14 deep, inset by one pixel on each side.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 11, 15);

    public enum Stage implements StringRepresentable {
        EMPTY, SUBSTRATE, COLONISING, COLONISED, FRUITING, CONTAMINATED;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public MonotubBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A newly placed tub starts EMPTY.
        registerDefaultState(stateDefinition.any().setValue(STAGE, Stage.EMPTY));
    }

    @Override
    protected MapCodec<MonotubBlock> codec() {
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
        return new MonotubBlockEntity(pos, state);
    }

    /* ------------------------------------------------------------------ incubation (random tick) ---- */

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        Stage stage = state.getValue(STAGE);
        // Only the two stages that wait on time or conditions tick; the others change only through
        // player interaction.
        return stage == Stage.COLONISING || stage == Stage.COLONISED;
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Shares advance() with the misting path, so both apply the same rules.
        advance(state, level, pos);
    }

    /** Ends colonisation once its time has passed, or starts fruiting when misted under fitting conditions. */
    public void advance(BlockState state, Level level, BlockPos pos) {
        // Without a tub entity there is no start tick or culture to judge, so nothing changes.
        if (!(level.getBlockEntity(pos) instanceof MonotubBlockEntity tub)) {
            return;
        }
        Stage stage = state.getValue(STAGE);
        long now = level.getGameTime();

        // The contamination flag rolled at spawn time picks the next stage. Example: a tub started
        // at tick 1000 moves on at the first random tick at or after 1000 + MONOTUB_TICKS.
        if (stage == Stage.COLONISING && now - tub.started() >= MycologyModel.MONOTUB_TICKS) {
            // UPDATE_CLIENTS sends the new state to clients without triggering neighbour updates.
            level.setBlock(pos, state.setValue(STAGE, tub.contaminated() ? Stage.CONTAMINATED : Stage.COLONISED), Block.UPDATE_CLIENTS);
        } else if (stage == Stage.COLONISED && tub.isMisted() && canFruit(level, pos)) {
            level.setBlock(pos, state.setValue(STAGE, Stage.FRUITING), Block.UPDATE_CLIENTS);
        }
    }

    public static boolean canFruit(Level level, BlockPos pos) {
        // Uses the biome's base temperature, not a height-adjusted value for this position.
        float temperature = level.getBiome(pos).value().getBaseTemperature();
        // Light is read one block above with no sky darkening, so an open-sky tub counts as fully
        // lit even at night (15 > 11). The temperature bounds are inclusive: 0.3 passes and 0.29
        // fails.
        return level.getRawBrightness(pos.above(), 0) <= MAX_FRUITING_LIGHT && temperature >= 0.3f && temperature <= 1.6f;
    }

    /* ------------------------------------------------------------------ interaction ---------------- */

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // PASS_TO_DEFAULT_BLOCK_INTERACTION lets useWithoutItem run next, so holding an unrelated
        // item over a fruiting tub still picks it.
        if (!(level.getBlockEntity(pos) instanceof MonotubBlockEntity tub)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        Stage stage = state.getValue(STAGE);

        /* Fill with bulk substrate first, then inoculate with grain spawn. */
        if (stage == Stage.EMPTY && stack.is(ModItems.BULK_SUBSTRATE.get())) {
            if (!level.isClientSide) {
                // consume leaves the stack whole for a player with infinite materials.
                stack.consume(1, player);
                level.setBlock(pos, state.setValue(STAGE, Stage.SUBSTRATE), Block.UPDATE_CLIENTS);
            }
            level.playSound(player, pos, SoundEvents.ROOTED_DIRT_PLACE, SoundSource.BLOCKS, 1f, 1f);
            // sidedSuccess gives SUCCESS on the client, so the hand swings, and CONSUME on the
            // server.
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        if (stage == Stage.SUBSTRATE && stack.is(ModItems.GRAIN_SPAWN_JAR.get())) {
            Culture spawn = CultureItem.culture(stack);
            // The jar must have passed GRAIN_TICKS and hold a strain that grows in a monotub. A
            // finished but contaminated jar is still accepted and spoils the tub below.
            if (spawn == null || !spawn.isDone(level.getGameTime(), MycologyModel.GRAIN_TICKS) || !spawn.species().growsInMonotub()) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide) {
                /* A contaminated jar always spoils the tub; a clean one still carries a small risk. */
                boolean failed = spawn.contaminated()
                        || level.random.nextDouble() < MycologyModel.MONOTUB_CONTAMINATION;
                // Sets the start tick to now and resets the flush count and misting, so a reused
                // tub starts afresh.
                tub.spawn(spawn.species(), level.getGameTime(), failed);
                stack.consume(1, player);
                level.setBlock(pos, state.setValue(STAGE, Stage.COLONISING), Block.UPDATE_CLIENTS);
            }
            level.playSound(player, pos, SoundEvents.ROOTED_DIRT_PLACE, SoundSource.BLOCKS, 1f, 1.2f);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        /* Mist with a water bottle or a filled watering can. */
        if (stage == Stage.COLONISED && isMister(stack)) {
            if (!level.isClientSide) {
                // Misting has to come first, because advance() fruits only a misted tub.
                tub.mist();
                if (stack.is(Items.POTION)) {
                    // Swaps the water bottle for an empty glass bottle; with a stack of bottles,
                    // the empty one goes elsewhere in the inventory.
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE)));
                } else {
                    WateringCanItem.useCharge(stack);
                }
                /* Start fruiting right away if light and temperature allow it. */
                advance(level.getBlockState(pos), level, pos);
                // The state is read again because advance() may have just changed it. If it is
                // still not FRUITING, light or temperature held it back.
                if (level.getBlockState(pos).getValue(STAGE) != Stage.FRUITING) {
                    player.displayClientMessage(Component.translatable("block.plantations.monotub.needs_dim"), true);
                }
            }
            // Passing the player plays the sound locally on the client and to everyone else from
            // the server, so it is heard once.
            level.playSound(player, pos, SoundEvents.WEATHER_RAIN, SoundSource.BLOCKS, 0.4f, 1.6f);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Only a drinkable water potion counts, not splash or lingering ones. A watering can needs at
     * least one charge left.
     */
    private static boolean isMister(ItemStack stack) {
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        return (stack.is(Items.POTION) && potion != null && potion.is(Potions.WATER))
                || (stack.is(ModItems.WATERING_CAN.get()) && WateringCanItem.contents(stack).charges() > 0);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof MonotubBlockEntity tub)) {
            return InteractionResult.PASS;
        }
        Stage stage = state.getValue(STAGE);

        /* Emptying a contaminated tub yields nothing. */
        if (stage == Stage.CONTAMINATED) {
            // Resets the entity and stage without dropping anything, so the tub can be filled
            // again.
            if (!level.isClientSide) {
                tub.clear();
                level.setBlock(pos, state.setValue(STAGE, Stage.EMPTY), Block.UPDATE_CLIENTS);
            }
            level.playSound(player, pos, SoundEvents.ROOTED_DIRT_BREAK, SoundSource.BLOCKS, 1f, 0.8f);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // The species check stops a FRUITING state with an empty entity from creating a stack with
        // no item.
        if (stage == Stage.FRUITING && tub.species() != null) {
            if (!level.isClientSide) {
                // Read before pickFlush, so the first pick uses flush 0 for yield and quality.
                int flush = tub.flushesPicked();
                ItemStack picked = new ItemStack(tub.species().freshMushroom(), MycologyModel.flushYield(flush));
                /* Quality drops with each flush. */
                picked.set(ModMarket.QUALITY.get(), QualityModel.band(0.85 - 0.05 * flush));
                // Quality bands from 0.85 for flush 0, then 0.80, 0.75 and so on; the drop spawns
                // above the tub.
                Block.popResource(level, pos.above(), picked);

                // Also clears misting, so the next flush needs a fresh mist.
                tub.pickFlush();
                /* After four flushes the substrate is spent. */
                boolean spent = tub.flushesPicked() >= MycologyModel.FLUSHES;
                // Compared after the increment, so the pick that brings the count to FLUSHES is
                // the last one.
                if (spent) {
                    tub.clear();
                }
                // A tub that is not spent returns to COLONISED and waits for another mist and
                // fitting conditions.
                level.setBlock(pos, state.setValue(STAGE, spent ? Stage.EMPTY : Stage.COLONISED), Block.UPDATE_CLIENTS);
            }
            level.playSound(player, pos, SoundEvents.CAVE_VINES_PICK_BERRIES, SoundSource.BLOCKS, 1f, 1f);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        return InteractionResult.PASS;
    }
}
