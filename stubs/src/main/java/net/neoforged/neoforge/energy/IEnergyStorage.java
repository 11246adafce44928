// Stand-in for NeoForge's IEnergyStorage (the real one is not available here).
package net.neoforged.neoforge.energy;

/** A store of energy units (FE). */
public interface IEnergyStorage {
    /** Takes up to the amount in; returns how much was (or would be) taken. */
    int receiveEnergy(int toReceive, boolean simulate);

    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
