package de.pelderix.plantations.content.indoor;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.plant.LightSchedule;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * The grow light's energy state — a {@link Buffer} drained every 20
 * server ticks while the light is powered by redstone — plus a tracker
 * ({@link #record}) of when the light went dark and how long its last
 * dark period lasted.
 */
public class GrowLightBlockEntity extends BlockEntity implements Inspectable {

    /**
     * At 10 FE per burn tick, 2400 burn ticks fill the buffer from empty.
     */
    public static final int ENERGY_CAPACITY = 24_000;

    /** FE gained per tick of fuel burn time. */
    public static final int FE_PER_BURN_TICK = 10;

    /**
     * Draw is charged per step: with fePerTick 5 each step takes 100 FE, so a full buffer lasts
     * 240 steps, or 4800 ticks.
     */
    private static final int STEP = 20;

    /** Fed by burning items or by external insertion; extraction is closed to the outside. */
    private final Buffer energy = new Buffer();

    /**
     * Long.MIN_VALUE marks "not dark now" here and "no dark period ended yet" in lastDarkEnded.
     */
    private long offSince = Long.MIN_VALUE;
    private long lastDark;
    private long lastDarkEnded = Long.MIN_VALUE;

    private final class Buffer extends EnergyStorage {
        Buffer() {
            // At most 400 FE per insertion; extraction limit 0 means outside callers can never
            // pull energy.
            super(ENERGY_CAPACITY, 400, 0);
        }

        /** Item-fed energy: no rate cap (one charge per item interaction). */
        void add(int amount) {
            // Excess is discarded: 23000 stored plus 16000 leaves 24000 and loses 15000.
            this.energy = Math.min(this.capacity, this.energy + amount);
            GrowLightBlockEntity.this.setChanged();
        }

        /** Internal draw — bypasses the zero extract limit. */
        boolean draw(int amount) {
            // All or nothing: a buffer holding less than one step's draw keeps what it has and the
            // light stays dark.
            if (this.energy < amount) {
                return false;
            }
            this.energy -= amount;
            return true;
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            int received = super.receiveEnergy(toReceive, simulate);
            if (received > 0 && !simulate) {
                GrowLightBlockEntity.this.setChanged(); // the base storage doesn't mark the entity dirty
            }
            return received;
        }
    }

    public GrowLightBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GROW_LIGHT.get(), pos, state);
    }

    public IEnergyStorage energy() {
        return energy;
    }

    /** @return {@code false} when the buffer is already full — the item should not be consumed */
    public boolean burn(int burnTicks) {
        // Refuses only a completely full buffer; a nearly full one still takes the item and wastes
        // the overflow.
        if (this.energy.getEnergyStored() >= ENERGY_CAPACITY) {
            return false;
        }
        this.energy.add(burnTicks * FE_PER_BURN_TICK);
        return true;
    }

    /**
     * Feeds the dark-period tracker (server-side, on actual burn
     * decisions): remembers when the light went off and, once it is lit
     * again, how long it was dark and when that ended.
     */
    public void record(boolean lit, long gameTime) {
        // Calls arrive only on 20-tick steps, so recorded dark lengths are multiples of 20 ticks.
        if (lit) {
            if (this.offSince != Long.MIN_VALUE) {
                this.lastDark = gameTime - this.offSince;
                this.lastDarkEnded = gameTime;
                this.offSince = Long.MIN_VALUE;
                setChanged();
            }
        } else if (this.offSince == Long.MIN_VALUE) {
            this.offSince = gameTime;
            setChanged();
        }
    }

    public boolean gaveLongNight(long gameTime) {
        // A dark period still running counts as soon as it reaches 10000 ticks, without waiting
        // for the light to return.
        if (this.offSince != Long.MIN_VALUE && gameTime - this.offSince >= LightSchedule.LONG_NIGHT) {
            return true;
        }
        return LightSchedule.hadLongNight(this.lastDark, this.lastDarkEnded, gameTime);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, GrowLightBlockEntity self) {
        // The block check covers states that no longer belong to a grow light; all work happens on
        // every 20th game tick only.
        if (level.getGameTime() % STEP != 0 || !(state.getBlock() instanceof GrowLightBlock light)) {
            return;
        }
        boolean wanted = level.hasNeighborSignal(pos);
        // Without a signal nothing is drawn, so an unpowered light keeps its stored energy.
        boolean lit = wanted && self.energy.draw(light.fePerTick() * STEP);
        if (lit) {
            self.setChanged(); // draw() doesn't mark the entity dirty itself
        }
        self.record(lit, level.getGameTime());
        // The blockstate is written only on a change, avoiding a block update on every step.
        if (state.getValue(GrowLightBlock.LIT) != lit) {
            level.setBlock(pos, state.setValue(GrowLightBlock.LIT, lit), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", this.energy.serializeNBT(registries));
        tag.putLong("off_since", this.offSince);
        tag.putLong("last_dark", this.lastDark);
        tag.putLong("last_dark_ended", this.lastDarkEnded);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) {
            this.energy.deserializeNBT(registries, tag.get("energy"));
        }
        // Missing keys restore the sentinel, because 0 would be read as a real game time.
        this.offSince = tag.contains("off_since") ? tag.getLong("off_since") : Long.MIN_VALUE;
        // A missing value reads as a dark period of 0 ticks.
        this.lastDark = tag.getLong("last_dark");
        this.lastDarkEnded = tag.contains("last_dark_ended") ? tag.getLong("last_dark_ended") : Long.MIN_VALUE;
    }

    @Override
    public void inspect(List<Component> lines) {
        if (getBlockState().getBlock() instanceof GrowLightBlock light) {
            lines.add(Component.translatable("block.plantations.grow_light.status",
                    energy().getEnergyStored(), ENERGY_CAPACITY, light.fePerTick()));
        }
    }
}
