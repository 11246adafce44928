// Stand-in for Mekanism's IChemicalHandler (the real one is not available here).
package mekanism.api.chemical;

import mekanism.api.Action;

/** Chemical tanks a block offers through its capability. */
public interface IChemicalHandler {

    int getChemicalTanks();

    ChemicalStack getChemicalInTank(int tank);

    void setChemicalInTank(int tank, ChemicalStack stack);

    long getChemicalTankCapacity(int tank);

    boolean isValid(int tank, ChemicalStack stack);

    /** Returns what was not accepted. */
    ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action);

    /** Returns what was taken out. */
    ChemicalStack extractChemical(int tank, long amount, Action action);
}
