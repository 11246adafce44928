/*
 * Makes one urea per 100 successful work steps, feeding on stored hydrogen when at least 250 is
 * held and on 250 mB of tank water otherwise. Running on hydrogen also lowers the draw from 40 to
 * 10 FE per step. Hydrogen is a plain counter kept between 0 and 4000 by setHydrogen and
 * addHydrogen, which other code calls, and it is saved and loaded alongside the base machine data.
 */
package de.pelderix.plantations.content.machine;

import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Ammonia Synthesiser: 250 mB Water or 250 hydrogen → 1 Urea per 5s. */
public class AmmoniaSynthesizerBlockEntity extends MachineBlockEntity {

    public static final int WATER_PER_UREA = 250;
    public static final int FE_PER_TICK = 40;
    public static final int WORK = 100;
    public static final int HYDROGEN_PER_UREA = 250;
    public static final int HYDROGEN_CAPACITY = 4000;
    /** Reduced power draw while running on stored hydrogen. */
    public static final int FE_PER_TICK_WITH_HYDROGEN = 10;

    /**
     * Slot 0 is the only slot and serves as output; there are no item inputs, and canPlaceItem
     * refuses everything.
     */
    private static final int[] OUT = {0}, IN = {};

    /** Stored hydrogen, capped at HYDROGEN_CAPACITY. */
    private int hydrogen;

    public AmmoniaSynthesizerBlockEntity(BlockPos pos, BlockState state) {
        // One item slot, matching the single output.
        super(ModBlockEntities.AMMONIA_SYNTHESIZER.get(), pos, state, 1, 20000, 4000);
    }

    @Override protected int[] outputs() { return OUT; }
    @Override protected int[] inputs() { return IN; }
    @Override public boolean canPlaceItem(int slot, ItemStack stack) { return false; }

    public int hydrogen() { return hydrogen; }

    public void setHydrogen(int value) {
        // Clamps into range: 5000 becomes 4000 and -10 becomes 0.
        hydrogen = Math.max(0, Math.min(HYDROGEN_CAPACITY, value));
        setChanged();
    }

    /** Adds hydrogen; returns the amount actually accepted. */
    public int addHydrogen(int amount, boolean simulate) {
        // Accepts only the free room. For example, with 3900 stored and 250 offered it takes 100,
        // and a negative amount gives 0. A simulated call returns the same figure without changing
        // anything.
        int accepted = Math.max(0, Math.min(amount, HYDROGEN_CAPACITY - hydrogen));
        if (!simulate && accepted > 0) {
            hydrogen += accepted;
            setChanged();
        }
        return accepted;
    }

    @Override
    protected boolean work(Level level) {
        ItemStack product = new ItemStack(ModItems.UREA.get());
        // The source is chosen again on every call. Progress carries over if the mode flips
        // partway, and the batch is paid from whichever source is chosen on its final step.
        boolean viaHydrogen = hydrogen >= HYDROGEN_PER_UREA;
        // Water is checked only when hydrogen is too low, so a full hydrogen store runs even with
        // an empty tank.
        if ((!viaHydrogen && water.getFluidAmount() < WATER_PER_UREA)
                || !fits(product) || !energy.draw(viaHydrogen ? FE_PER_TICK_WITH_HYDROGEN : FE_PER_TICK)) return false;
        if (++progress >= WORK) {
            progress = 0;
            if (viaHydrogen) {
                hydrogen -= HYDROGEN_PER_UREA;
            } else {
                water.drain(WATER_PER_UREA, IFluidHandler.FluidAction.EXECUTE);
            }
            store(product);
        }
        setChanged();
        return true;
    }

    @Override
    public Component status() {
        // Any stored hydrogen switches to the longer status text, which also reports the hydrogen
        // amount.
        return hydrogen > 0
                ? Component.translatable("block.plantations.ammonia_synthesizer.status",
                        water.getFluidAmount(), hydrogen, energy.getEnergyStored(), 100 * progress / WORK)
                : Component.translatable("block.plantations.machine.status",
                        water.getFluidAmount(), energy.getEnergyStored(), 100 * progress / WORK);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("hydrogen", hydrogen);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0, so older saves start with no hydrogen.
        hydrogen = tag.getInt("hydrogen");
    }

    @Override
    protected net.minecraft.network.chat.Component getDefaultName() {
        return net.minecraft.network.chat.Component.translatable("block.plantations.ammonia_synthesizer");
    }
}
