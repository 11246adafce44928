package de.pelderix.plantations.plant;

import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Handles mature crops broken without an entity breaker (machine harvesting).
 *
 * <p>When such a crop drops, the soil below is told about the harvest, and the
 * regrow state (for repeatable plants) and the crop's genes are recorded for
 * the position. If a crop is placed there again within {@link #WINDOW} ticks,
 * it is scheduled for a tick, on which {@link #finish} restores the regrow
 * state and the genes.
 *
 * <p>Records that are never followed by a placement expire after
 * {@link #WINDOW} ticks.
 */
@EventBusSubscriber(modid = "plantations")
public final class MachineHarvests {

    private static final long WINDOW = 5;

    private record Pending(long time, @Nullable BlockState regrow, @Nullable CompoundTag genes) {
    }

    /**
     * One map per dimension, because the same position can hold a separate record in each level.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, Pending>> PENDING = new HashMap<>();

    private MachineHarvests() {
    }

    @SubscribeEvent
    public static void drops(BlockDropsEvent event) {
        // Breaks with an entity breaker are left alone; only breaker-less drops are recorded.
        if (event.getBreaker() != null) return; // only breaks without an entity breaker
        if (!(event.getState().getBlock() instanceof PlantCropBlock plant) || !plant.isMaxAge(event.getState())) return;
        ServerLevel level = event.getLevel();
        BlockPos pos = event.getPos();
        if (level.getBlockEntity(pos.below()) instanceof SoilBlockEntity soil) {
            soil.afterHarvest();
        }
        BlockState regrow = plant.repeatable(level) ? plant.harvestedState(level, event.getState()) : null;
        // The genes are saved as a tag at drop time; a crop without a genes block entity records
        // null.
        CompoundTag genes = event.getBlockEntity() instanceof PlantGenesBlockEntity be
                ? be.saveWithoutMetadata(level.registryAccess()) : null;
        Map<BlockPos, Pending> pending = PENDING.computeIfAbsent(level.dimension(), k -> new HashMap<>());
        // Stale records are pruned only when a new drop is recorded. With WINDOW 5, a record from
        // tick 100 still counts at 105 and is dropped from 106.
        pending.values().removeIf(p -> level.getGameTime() - p.time() > WINDOW);
        // The key is copied as immutable so that a mutable position reused by the caller cannot
        // change it.
        pending.put(pos.immutable(), new Pending(level.getGameTime(), regrow, genes));
    }

    /** Schedules a tick for a crop placed where a recent machine harvest is recorded. */
    static void placed(ServerLevel level, BlockPos pos, PlantCropBlock plant) {
        Map<BlockPos, Pending> pending = PENDING.get(level.dimension());
        Pending entry = pending == null ? null : pending.get(pos);
        // Checks the window again because an expired record may not have been pruned yet.
        if (entry == null || level.getGameTime() - entry.time() > WINDOW) return;
        // The restore happens one tick later rather than during placement.
        level.scheduleTick(pos, plant, 1);
    }

    /** Applies the recorded regrow state and genes to a freshly placed crop at age 0. */
    static void finish(ServerLevel level, BlockPos pos, BlockState state) {
        Map<BlockPos, Pending> pending = PENDING.get(level.dimension());
        // Removing the record makes it usable at most once, even when the checks below fail.
        Pending entry = pending == null ? null : pending.remove(pos);
        // Only a crop still at age 0 is restored; a record found under any other crop is simply
        // discarded.
        if (entry == null || !(state.getBlock() instanceof PlantCropBlock plant) || plant.getAge(state) != 0) return;
        // The regrow state must belong to the same block, so a different crop placed here cannot
        // take it.
        if (entry.regrow() != null && entry.regrow().is(state.getBlock())) {
            level.setBlock(pos, entry.regrow(), Block.UPDATE_CLIENTS);
        }
        if (entry.genes() != null && level.getBlockEntity(pos) instanceof PlantGenesBlockEntity genes) {
            genes.loadWithComponents(entry.genes(), level.registryAccess());
            // Marking the block entity changed ensures the loaded genes are saved.
            genes.setChanged();
        }
    }
}
