/*
 * Holds the per-tub data that MonotubBlock reads and changes. spawn() fills it when grain spawn
 * goes in, mist() and pickFlush() track the flush cycle, and clear() resets every field when the
 * tub is emptied or spent. Each mutator calls setChanged() so the change is saved. The fields go
 * to and come from NBT under fixed keys. inspect() adds a single summary line of strain, stage and
 * flushes picked against the total.
 */
package de.pelderix.plantations.mycology;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.mycology.MycologyModel;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A monotub's state: the strain, the start tick, whether it is contaminated, how many flushes were
 * picked and whether it has been misted.
 */
public class MonotubBlockEntity extends BlockEntity implements Inspectable {

    /**
     * Null while the tub is empty or cleared; MonotubBlock checks for this before picking.
     */
    @Nullable
    private Species species;
    /**
     * Game tick at spawn time, compared against MONOTUB_TICKS in MonotubBlock.advance; 0 after
     * clear.
     */
    private long started;
    private boolean contaminated;
    private int flushesPicked;
    private boolean misted;

    public MonotubBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MONOTUB.get(), pos, state);
    }

    public void spawn(Species species, long now, boolean contaminated) {
        this.species = species;
        this.started = now;
        this.contaminated = contaminated;
        this.flushesPicked = 0;
        this.misted = false;
        // Marks the entity dirty so the new values are written in the next save.
        setChanged();
    }

    public void clear() {
        this.species = null;
        this.started = 0;
        this.contaminated = false;
        this.flushesPicked = 0;
        this.misted = false;
        setChanged();
    }

    public void mist() {
        this.misted = true;
        setChanged();
    }

    public void pickFlush() {
        flushesPicked++;
        /* Each flush needs fresh misting. */
        misted = false;
        setChanged();
    }

    @Nullable
    public Species species() {
        return species;
    }

    public long started() {
        return started;
    }

    public boolean contaminated() {
        return contaminated;
    }

    public int flushesPicked() {
        return flushesPicked;
    }

    public boolean isMisted() {
        return misted;
    }

    /** Moves the start tick back by the given number of ticks. */
    public void backdate(long ticks) {
        // Moving the start earlier makes now - started larger, so colonisation finishes sooner.
        // Example: started 5000, backdate(1200) gives 3800.
        this.started -= ticks;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The key is left out when there is no strain; loading treats a missing key as null.
        if (species != null) {
            tag.putString("species", species.getSerializedName());
        }
        tag.putLong("started", started);
        tag.putBoolean("contaminated", contaminated);
        tag.putInt("flushes", flushesPicked);
        tag.putBoolean("misted", misted);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        species = tag.contains("species") ? Species.CODEC.byName(tag.getString("species")) : null;
        // Missing keys read back as 0 or false, the same values clear() sets.
        started = tag.getLong("started");
        contaminated = tag.getBoolean("contaminated");
        flushesPicked = tag.getInt("flushes");
        misted = tag.getBoolean("misted");
    }

    @Override
    public void inspect(List<Component> lines) {
        // An empty tub adds no line.
        if (species != null) {
            // The stage text key ends with the serialised stage, e.g.
            // "jade.plantations.monotub.fruiting". The arguments are strain name, stage text,
            // flushes picked and the total FLUSHES.
            lines.add(Component.translatable("jade.plantations.monotub",
                    species.displayName(),
                    Component.translatable("jade.plantations.monotub." + getBlockState().getValue(MonotubBlock.STAGE).getSerializedName()),
                    flushesPicked, MycologyModel.FLUSHES));
        }
    }
}
