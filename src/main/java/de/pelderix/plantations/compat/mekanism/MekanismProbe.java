package de.pelderix.plantations.compat.mekanism;

import mekanism.api.Action;
import mekanism.api.MekanismAPI;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/** Helper for driving hydrogen into blocks through the Mekanism capability. */
public final class MekanismProbe {

	private MekanismProbe() {
	}

	/** Inserts {@code amount} of hydrogen into the block at {@code pos} from above; returns how much it accepted, -1 if it has no chemical handler. */
	public static long pipeHydrogen(Level level, BlockPos pos, long amount) {
		// Only the top face is queried. A block that exposes the capability on other sides only
		// counts as having no handler.
		IChemicalHandler handler = level.getCapability(MekanismCompat.CHEMICAL, pos, Direction.UP);
		if (handler == null) {
			return -1;
		}
		ChemicalStack hydrogen = new ChemicalStack(MekanismAPI.CHEMICAL_REGISTRY.wrapAsHolder(MekanismCompat.hydrogen()), amount);
		ChemicalStack left = handler.insertChemical(0, hydrogen, Action.EXECUTE);
		// For example, 5000 offered with 1000 handed back reports 4000 accepted.
		return amount - left.getAmount();
	}
}
