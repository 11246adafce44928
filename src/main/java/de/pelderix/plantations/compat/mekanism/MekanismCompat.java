/*
 * Exposes Mekanism's chemical handler to Ammonia Synthesizer block entities, on every side, once
 * init has been given the mod event bus. The handler is a thin wrapper that reads and writes the
 * machine's own hydrogen amount. Insertion accepts only the chemical that compares equal by
 * reference to the hydrogen looked up from Mekanism's registry. It narrows the offered amount to
 * an int and lets the machine decide how much fits. Extraction always yields an empty stack.
 */
package de.pelderix.plantations.compat.mekanism;

import de.pelderix.plantations.content.machine.AmmoniaSynthesizerBlockEntity;
import de.pelderix.plantations.registry.ModBlockEntities;

import mekanism.api.Action;
import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Mekanism hookups. The Ammonia Synthesizer accepts hydrogen into a four-bucket tank through
 * Mekanism's chemical handler capability.
 */
public final class MekanismCompat {

	/** Mekanism's sided chemical handler capability. */
	public static final BlockCapability<IChemicalHandler, Direction> CHEMICAL = BlockCapability.createSided(
			ResourceLocation.fromNamespaceAndPath("mekanism", "chemical_handler"), IChemicalHandler.class);

	private static final ResourceLocation HYDROGEN = ResourceLocation.fromNamespaceAndPath("mekanism", "hydrogen");

	private MekanismCompat() {
	}

	public static void init(IEventBus modBus) {
		// The listener only takes effect if init runs before capabilities are registered on this
		// bus.
		modBus.addListener(MekanismCompat::register);
	}

	private static void register(RegisterCapabilitiesEvent event) {
		// A fresh wrapper is built for each query; it stores nothing itself, so all amounts stay
		// in the block entity.
		event.registerBlockEntity(CHEMICAL, ModBlockEntities.AMMONIA_SYNTHESIZER.get(),
				(be, side) -> new HydrogenInput(be));
	}

	/**
	 * Fetched from the registry on every call; the handler compares the result with != and ==, so
	 * it relies on the registry handing back the same instance.
	 */
	static Chemical hydrogen() {
		return MekanismAPI.CHEMICAL_REGISTRY.get(HYDROGEN);
	}

	/** A single-tank handler seen as a dump for hydrogen only; nothing ever comes back out. */
	record HydrogenInput(AmmoniaSynthesizerBlockEntity machine) implements IChemicalHandler {

		@Override
		public int getChemicalTanks() {
			return 1;
		}

		@Override
		public ChemicalStack getChemicalInTank(int tank) {
			// The tank index is ignored, and an empty machine reports ChemicalStack.EMPTY rather
			// than a zero-sized hydrogen stack.
			return machine.hydrogen() > 0
					? new ChemicalStack(MekanismAPI.CHEMICAL_REGISTRY.wrapAsHolder(hydrogen()), machine.hydrogen())
					: ChemicalStack.EMPTY;
		}

		@Override
		public void setChemicalInTank(int tank, ChemicalStack stack) {
			// An empty stack or any other chemical sets the amount to 0, and larger amounts are
			// clamped to HYDROGEN_CAPACITY before the int cast.
			machine.setHydrogen(stack.isEmpty() || stack.getChemical() != hydrogen()
					? 0 : (int) Math.min(stack.getAmount(), AmmoniaSynthesizerBlockEntity.HYDROGEN_CAPACITY));
		}

		@Override
		public long getChemicalTankCapacity(int tank) {
			return AmmoniaSynthesizerBlockEntity.HYDROGEN_CAPACITY;
		}

		@Override
		public boolean isValid(int tank, ChemicalStack stack) {
			return stack.getChemical() == hydrogen();
		}

		@Override
		public ChemicalStack insertChemical(int tank, ChemicalStack stack, Action action) {
			// Invalid or empty offers come back unchanged, which tells the caller nothing was
			// taken.
			if (stack.isEmpty() || !isValid(tank, stack)) {
				return stack;
			}
			// The machine takes ints, so a larger offer is capped: 3000000000 is sent as
			// 2147483647.
			int offered = (int) Math.min(stack.getAmount(), Integer.MAX_VALUE);
			// The boolean is true only for Action.SIMULATE.
			int accepted = machine.addHydrogen(offered, action == Action.SIMULATE);
			// The remainder is taken from the original long amount: offering 5000 with 3000
			// accepted returns a stack of 2000.
			return accepted >= stack.getAmount()
					? ChemicalStack.EMPTY
					: stack.copyWithAmount(stack.getAmount() - accepted);
		}

		@Override
		public ChemicalStack extractChemical(int tank, long amount, Action action) {
			return ChemicalStack.EMPTY;
		}
	}
}
