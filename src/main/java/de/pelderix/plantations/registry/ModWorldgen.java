/*
 * Registers two custom placement modifier types under the plantations namespace through a deferred
 * register, which creates the entries only once it is attached to the mod event bus.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.mineral.OreTogglePlacement;
import de.pelderix.plantations.plant.WildPlantPlacement;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Placement modifier types. */
public final class ModWorldgen {
    public static final DeferredRegister<PlacementModifierType<?>> PLACEMENT_MODIFIERS =
            DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "plantations");

    /**
     * The outer lambda is the deferred supplier. The inner lambda is the PlacementModifierType
     * itself, whose single codec method returns the codec that reads the modifier from worldgen
     * data.
     */
    public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<WildPlantPlacement>> WILD_PLANT =
            PLACEMENT_MODIFIERS.register("wild_plant", () -> () -> WildPlantPlacement.CODEC);

    public static final DeferredHolder<PlacementModifierType<?>, PlacementModifierType<OreTogglePlacement>> ORE_ENABLED =
            PLACEMENT_MODIFIERS.register("ore_enabled", () -> () -> OreTogglePlacement.CODEC);

    private ModWorldgen() {
    }
}
