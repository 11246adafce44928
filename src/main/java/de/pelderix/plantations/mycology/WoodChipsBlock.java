package de.pelderix.plantations.mycology;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.plant.Seasons;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Wood chips that can be colonised with mycelium.
 * <ul>
 *   <li><b>Sterile</b> (default) → inert, doesn't tick.</li>
 *   <li><b>Colonised</b> → inoculated from a colonised grain spawn jar of a species that grows in
 *       wood chips. On random ticks it spreads to neighbouring wood chips and sometimes fruits
 *       {@link Species#CYANESCENS} on top, if the biome isn't too warm, it's mushroom season and
 *       the spot is dark enough or it rains.</li>
 * </ul>
 * Colonised-ness rides the {@link #COLONIZED} block state.
 */
public class WoodChipsBlock extends Block {
    public static final MapCodec<WoodChipsBlock> CODEC = simpleCodec(WoodChipsBlock::new);
    public static final BooleanProperty COLONIZED = BooleanProperty.create("colonized");

    /** Above this base temperature we don't fruit. */
    public static final float MAX_FRUITING_TEMPERATURE = 0.7f;

    public WoodChipsBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New chips start sterile and therefore never tick.
        registerDefaultState(stateDefinition.any().setValue(COLONIZED, false));
    }

    @Override
    protected MapCodec<WoodChipsBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COLONIZED);
    }

    /** Only colonised chips have anything worth simulating — sterile stays inert (no ticks). */
    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getValue(COLONIZED);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Nothing spreads or fruits while the species growing here is disabled.
        if (!PlantationsConfig.isPlantEnabled(Species.CYANESCENS.plant())) {
            return;
        }
        // Spreading runs on every random tick, fruiting on only about one in eight.
        spread(level, pos, random);
        if (random.nextInt(8) == 0) {
            fruit(level, pos);
        }
    }

    /**
     * Inoculate sterile wood chips with a colonised grain spawn jar of a species that grows in
     * wood chips.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Already colonised chips ignore jars entirely and leave the default interaction to run.
        if (state.getValue(COLONIZED) || !stack.is(ModItems.GRAIN_SPAWN_JAR.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        Culture culture = CultureItem.culture(stack);
        // A jar without a culture passes. Any species that grows in wood chips is accepted, but
        // colonised chips only ever fruit CYANESCENS.
        if (culture != null && culture.isColonised(level.getGameTime(), MycologyModel.GRAIN_TICKS) && culture.species().growsInWoodChips()) {
            if (!level.isClientSide) {
                stack.consume(1, player);
                // UPDATE_CLIENTS syncs the change without neighbour updates.
                level.setBlock(pos, state.setValue(COLONIZED, true), Block.UPDATE_CLIENTS);
            }
            level.playSound(player, pos, SoundEvents.ROOTED_DIRT_PLACE, SoundSource.BLOCKS, 1.0f, 1.0f);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Colonise a random neighbouring block of these wood chips if it is still sterile. */
    public void spread(Level level, BlockPos pos, RandomSource random) {
        // Each tick tries one of the six directions, up and down included. A target that isn't
        // these chips, or is already colonised, wastes the tick.
        BlockPos target = pos.relative(Direction.getRandom(random));
        BlockState there = level.getBlockState(target);
        // is(this) matches only this exact block, not other WoodChipsBlock instances.
        if (there.is(this) && !there.getValue(COLONIZED)) {
            level.setBlock(target, there.setValue(COLONIZED, true), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Try to fruit a young block of {@link Species#CYANESCENS} on this block.
     *
     * @return true if a cap popped.
     */
    public boolean fruit(Level level, BlockPos pos) {
        BlockPos above = pos.above();
        // Any block above, including an existing cap, stops fruiting, so one block holds at most
        // one cap.
        if (!level.isEmptyBlock(above)) {
            return false;
        }

        // Too warm a biome doesn't fruit.
        if (level.getBiome(pos).value().getBaseTemperature() > MAX_FRUITING_TEMPERATURE) {
            return false;
        }

        // Out of season nothing fruits, regardless of light or rain.
        if (!Seasons.mushroomSeason(level, pos)) {
            return false;
        }

        // Needs a dark enough spot, unless it rains.
        if (level.getRawBrightness(above, 0) > 12 && !level.isRaining()) {
            return false;
        }

        // The cap starts at age 0, so it still matures through MushroomBlock's random ticks. It is
        // set directly, without going through the placement checks.
        level.setBlock(above, Species.CYANESCENS.block().defaultBlockState()
                .setValue(MushroomBlock.AGE, 0), Block.UPDATE_ALL);
        return true;
    }
}
