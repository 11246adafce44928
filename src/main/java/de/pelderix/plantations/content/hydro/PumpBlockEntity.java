/*
 * Pump block entity that runs one cycle every INTERVAL game ticks. A cycle finds an adjacent
 * reservoir, walks the drip lines connected to the pump, and collects the soil block entities
 * beside or below them. Each bed that is below FULL moisture then gets one DOSE from the
 * reservoir, paid for with ENERGY_PER_DOSE from an internal buffer. Energy comes in through burn()
 * or through external receiveEnergy calls, and it is saved under the "energy" tag.
 */
package de.pelderix.plantations.content.hydro;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.soil.NutrientSolution;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.soil.SoilBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * The pump draws doses from an adjacent reservoir and feeds every soil block
 * reached through its connected drip lines, paying energy for each dose.
 */
public class PumpBlockEntity extends BlockEntity implements Inspectable {

    public static final int INTERVAL = 40;
    public static final int DOSE = 250;
    public static final int ENERGY_PER_DOSE = 200;
    public static final int ENERGY_CAPACITY = 32_000;
    /** The pump skips a bed that is already at least this wet. */
    public static final double FULL = 70.0;
    /** Upper bound on the drip lines walked from one pump. */
    public static final int MAX_LINES = 128;

    /** Energy added per burn tick. */
    public static final int FE_PER_BURN_TICK = 10;

    /**
     * The storage holds 32,000, accepts at most 400 per receiveEnergy call and allows 0
     * extraction, so outside callers cannot pull energy out. add and draw bypass those limits for
     * the pump's own use, and every change marks the block entity as changed so it is saved.
     */
    private final class Buffer extends EnergyStorage {
        Buffer() { super(ENERGY_CAPACITY, 400, 0); }

        void add(int amount) {
            // The total is clamped at capacity: with 31,900 stored, adding 300 leaves 32,000 and
            // the rest is lost.
            this.energy = Math.min(capacity, energy + amount);
            PumpBlockEntity.this.setChanged();
        }

        /**
         * All or nothing: with 150 stored and 200 requested, it returns false and keeps the 150.
         */
        boolean draw(int amount) {
            if (energy < amount) return false;
            energy -= amount;
            PumpBlockEntity.this.setChanged();
            return true;
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            int accepted = super.receiveEnergy(toReceive, simulate);
            if (accepted > 0 && !simulate) PumpBlockEntity.this.setChanged();
            return accepted;
        }
    }

    private final Buffer energy = new Buffer();

    public PumpBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PUMP.get(), pos, state);
    }

    public IEnergyStorage energy() {
        return energy;
    }

    /**
     * Adds the energy for the given burn ticks.  Returns false without adding
     * anything when the buffer is already full.
     */
    public boolean burn(int burnTicks) {
        // Only a completely full buffer is refused. Example: with 31,990 stored, 5 burn ticks (50
        // FE) end at 32,000 and still return true.
        if (energy.getEnergyStored() >= ENERGY_CAPACITY) return false;
        energy.add(burnTicks * FE_PER_BURN_TICK);
        return true;
    }

    @Nullable
    private ReservoirBlockEntity reservoir(Level level) {
        // Directions are checked in the order DOWN, UP, NORTH, SOUTH, WEST, EAST, and the first
        // reservoir found is used.
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof ReservoirBlockEntity res) {
                return res;
            }
        }
        return null;
    }

    /** The soil blocks fed by this pump's drip network. */
    public List<SoilBlockEntity> media(Level level) {
        // The walk is seeded only with drip lines that touch the pump on one of its six sides.
        // Positions are marked seen when they are queued, so no line is queued twice.
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (Direction dir : Direction.values()) {
            BlockPos n = worldPosition.relative(dir);
            if (level.getBlockState(n).is(ModBlocks.DRIP_LINE.get())) {
                queue.add(n);
                seen.add(n);
            }
        }
        // The limit is checked before each poll, so one expansion can push seen slightly past
        // MAX_LINES. The walk follows all six directions, so stacked lines join too, but it never
        // continues through a pump.
        while (!queue.isEmpty() && seen.size() < MAX_LINES) {
            BlockPos line = queue.poll();
            for (Direction dir : Direction.values()) {
                BlockPos n = line.relative(dir);
                if (seen.contains(n)) continue;
                if (level.getBlockState(n).is(ModBlocks.DRIP_LINE.get())) {
                    seen.add(n);
                    queue.add(n);
                }
            }
        }
        // Soil below or beside any line of the run is fed; soil above is not.
        Set<SoilBlockEntity> media = new LinkedHashSet<>();
        // Each soil block is collected once, even when several lines touch it. Soil that touches
        // only the pump and no line is not fed.
        for (BlockPos line : seen) {
            for (Direction dir : Direction.values()) {
                if (dir == Direction.UP) continue;
                if (level.getBlockEntity(line.relative(dir)) instanceof SoilBlockEntity soil) {
                    media.add(soil);
                }
            }
        }
        return new ArrayList<>(media);
    }

    /** One pump cycle. @return how many beds were actually fed. */
    public int pump(Level level) {
        // With no reservoir the cycle returns early, so no energy is spent.
        ReservoirBlockEntity res = reservoir(level);
        if (res == null) return 0;
        int fed = 0;
        for (SoilBlockEntity bed : media(level)) {
            // The bed is refreshed before its moisture is read.
            bed.refresh(level);
            // The checks come before the energy draw, so a wet bed or an empty reservoir costs
            // nothing. Example: with 500 FE and three dry beds, two are fed (400 FE) and the third
            // is skipped because 100 is less than 200.
            if (bed.soil().moisture() >= FULL) continue; // already wet enough
            if (res.solution().water() <= 0) continue;
            if (!energy.draw(ENERGY_PER_DOSE)) continue;
            NutrientSolution.Dose dose = res.draw(DOSE);
            bed.irrigate(dose);
            fed++;
        }
        return fed;
    }

    public Component status(Level level) {
        return Component.translatable("block.plantations.pump.status",
                energy().getEnergyStored(), ENERGY_CAPACITY, media(level).size());
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, PumpBlockEntity pump) {
        // The cycle runs on game ticks that are a multiple of 40, so all pumps fire on the same
        // ticks.
        if (level.getGameTime() % INTERVAL == 0) pump.pump(level);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energy.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // With no saved tag the buffer keeps the 0 it was constructed with.
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
    }

    @Override
    public void inspect(List<Component> lines) {
        // The level is null while the block entity is not placed in a world, and then nothing is
        // added.
        if (level != null) lines.add(status(level));
    }
}
