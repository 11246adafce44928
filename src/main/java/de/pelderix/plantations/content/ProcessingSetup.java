/*
 * Hooks two registration events: one registers the dilution and pest-control data-map types, and
 * the other attaches item, fluid and energy capabilities to the mod's block entity types. Each
 * capability provider is a lambda that is called per query with the block entity and the queried
 * side, which may be null. Most providers ignore the side and return a handler the entity itself
 * supplies. The machine item providers instead build a new wrapper on each call, covering the
 * whole inventory or only one face. The class holds no state.
 */
package de.pelderix.plantations.content;

import de.pelderix.plantations.content.extractor.ExtractorBlockEntity;
import de.pelderix.plantations.content.fermentation.Dilution;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.content.fermentation.MixingBarrelBlockEntity;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.content.hydro.PumpBlockEntity;
import de.pelderix.plantations.content.hydro.ReservoirBlockEntity;
import de.pelderix.plantations.content.indoor.GrowLightBlockEntity;
import de.pelderix.plantations.content.machine.MachineBlockEntity;
import de.pelderix.plantations.content.organic.BokashiBucketBlockEntity;
import de.pelderix.plantations.content.organic.CompostBinBlockEntity;
import de.pelderix.plantations.content.pest.Pests;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

@EventBusSubscriber(modid = "plantations")
public final class ProcessingSetup {
    /**
     * Only static event handlers live here, so no instance is ever needed.
     */
    private ProcessingSetup() {
    }

    /** Registers the dilution and pest-control data-map types. */
    @SubscribeEvent
    public static void dataMaps(RegisterDataMapTypesEvent event) {
        // Both types are registered in this single event; a data-map type that is not registered
        // here is unknown to the data-map system.
        event.register(Dilution.TYPE);
        event.register(Pests.CONTROL);
    }

    /**
     * Exposes the block entities' inventories, tanks and energy buffers through
     * the capability API. Item handlers of the machines are side-aware: a
     * {@code null} side gets the whole inventory, any other side the sided view.
     */
    @SubscribeEvent
    public static void capabilities(RegisterCapabilitiesEvent event) {
        // Queries without a side are treated as coming from above.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.FERMENTATION_CROCK.get(),
            (crock, side) -> crock.handler(side == null ? Direction.UP : side));
        // The barrel's tank is returned for every side, including a null side.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.MIXING_BARREL.get(),
            (barrel, side) -> barrel.tank());

        // With a null side, InvWrapper exposes every slot with no face rules. A real side goes
        // through SidedInvWrapper, which applies the slot and insert/extract rules the machine
        // reports for that face.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.EXTRACTOR.get(),
            (machine, side) -> side == null ? new InvWrapper(machine) : new SidedInvWrapper(machine, side));
        // Energy is one shared buffer, so every side, and a null side, sees the same storage.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.EXTRACTOR.get(),
            (machine, side) -> machine.energy());

        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.FERTILIZER_MIXER.get(),
            (mixer, side) -> side == null ? new InvWrapper(mixer) : new SidedInvWrapper(mixer, side));
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.FERTILIZER_MIXER.get(),
            (mixer, side) -> mixer.energy());

        // Only the reservoir's water inlet handler is exposed, whichever side asks.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.RESERVOIR.get(),
            (reservoir, side) -> reservoir.waterInlet());
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.PUMP.get(),
            (pump, side) -> pump.energy());

        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.GROW_LIGHT.get(),
            (light, side) -> light.energy());

        // The compost bin and the bokashi bucket return one handler on every side, with no sided
        // view, unlike the machines.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.COMPOST_BIN.get(),
            (bin, side) -> bin.handler());
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.BOKASHI_BUCKET.get(),
            (bucket, side) -> bucket.handler());

        // The generic bound lets these lambdas call energy() and water() on MachineBlockEntity.
        // Any type added to this list must extend it, and it then gets the same three
        // registrations.
        for (DeferredHolder<BlockEntityType<?>, ? extends BlockEntityType<? extends MachineBlockEntity>> type : List.of(
                ModBlockEntities.AMMONIA_SYNTHESIZER, ModBlockEntities.ACIDULATOR,
                ModBlockEntities.DOSING_CONTROLLER, ModBlockEntities.AUTO_HARVESTER, ModBlockEntities.COMPOST_TEA_BREWER)) {
            event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, type.get(),
                (machine, side) -> side == null ? new InvWrapper(machine) : new SidedInvWrapper(machine, side));
            event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, type.get(),
                (machine, side) -> machine.energy());
            // The fluid capability is the machine's water tank on every side.
            event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, type.get(),
                (machine, side) -> machine.water());
        }
    }
}
