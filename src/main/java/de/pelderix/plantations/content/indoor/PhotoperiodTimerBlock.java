/*
 * Keeps all of its state in the blockstate as facing, mode and powered, so it needs no block
 * entity. Placing it schedules a first tick after one tick. Each tick asks LightSchedule whether
 * the current day time falls in the mode's on-phase, writes POWERED only if that differs, and
 * schedules the next check. getSignal reads only POWERED, so the output changes only at these
 * checks. A mode toggle rewrites only MODE, and POWERED follows at the next check.
 */
package de.pelderix.plantations.content.indoor;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.plant.LightSchedule;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A redstone timer that emits a full signal during the light phase of
 * the day for its mode: veg keeps it on for 18000 of a day's ticks,
 * flower for 12000, both derived from world time in
 * {@link LightSchedule}. Right-click toggles the mode; the powered state
 * refreshes every second.
 */
public class PhotoperiodTimerBlock extends HorizontalDirectionalBlock {

    /**
     * Each constant carries the length of its light phase in ticks, which tick passes to
     * LightSchedule.isOn.
     */
    public enum Mode implements StringRepresentable {
        VEG(LightSchedule.VEG_ON),
        FLOWER(LightSchedule.FLOWER_ON);

        private final long onTicks;

        Mode(long onTicks) {
            this.onTicks = onTicks;
        }

        public long onTicks() {
            return this.onTicks;
        }

        @Override
        public String getSerializedName() {
            // Gives lower-case names such as "veg", used both as the blockstate value and as the
            // suffix of the translation key in useWithoutItem.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final MapCodec<PhotoperiodTimerBlock> CODEC = simpleCodec(PhotoperiodTimerBlock::new);
    public static final EnumProperty<Mode> MODE = EnumProperty.create("mode", Mode.class);
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /** Ticks between schedule checks. */
    private static final int CHECK = 20;

    public PhotoperiodTimerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(MODE, Mode.VEG)
                .setValue(POWERED, false));
    }

    @Override
    protected MapCodec<PhotoperiodTimerBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, MODE, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Uses the opposite of the player's horizontal facing, so the block's front faces the
        // player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Starts the self-rescheduling tick loop; without this first tick POWERED would never be
        // updated.
        level.scheduleTick(pos, this, 1);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Uses day time, not game time, so the phase follows the world's time of day.
        boolean on = LightSchedule.isOn(level.getDayTime(), state.getValue(MODE).onTicks());
        // Writing only on a change avoids a state write and neighbour updates every second.
        if (state.getValue(POWERED) != on) {
            level.setBlock(pos, state.setValue(POWERED, on), Block.UPDATE_ALL);
        }
        // Rescheduled on every tick, so checks repeat every CHECK ticks and POWERED can trail a
        // phase boundary by up to 19 ticks.
        level.scheduleTick(pos, this, CHECK);
    }

    /** Toggles between veg and flower mode. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Computed on both sides so the client can pick the click pitch; only the server changes
        // the state and sends the message.
        Mode next = state.getValue(MODE) == Mode.VEG ? Mode.FLOWER : Mode.VEG;
        if (!level.isClientSide) {
            level.setBlock(pos, state.setValue(MODE, next), Block.UPDATE_ALL);
            player.displayClientMessage(Component.translatable(
                    "block.plantations.photoperiod_timer." + next.getSerializedName()), true);
        }
        // The pitch is 0.6 when switching to flower and 0.5 when switching to veg, so the two
        // modes sound different.
        level.playSound(player, pos, SoundEvents.COMPARATOR_CLICK, SoundSource.BLOCKS, 0.5F,
                next == Mode.FLOWER ? 0.6F : 0.5F);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Ignores direction, so it gives full strength 15 toward every side while POWERED,
        // otherwise 0.
        return state.getValue(POWERED) ? 15 : 0;
    }
}
