/*
 * Registers a synced item data map of soil amendments and resolves which amendment an item stack
 * applies. The stack's fertilizer mix component is taken when present, and otherwise the item's
 * data map entry.
 */
package de.pelderix.plantations.soil;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.fertilizer.FertilizerMix;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.registry.ModComponents;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

/** Amendment resolution: a fertilizer mix component takes precedence over the
 *  item's soil amendment data map entry. */
@EventBusSubscriber(modid = "plantations")
public final class SoilAmendments {
    /**
     * The same codec serves both loading and network sync; false marks the map as not mandatory,
     * so clients are not required to have it.
     */
    public static final DataMapType<Item, Amendment> TYPE = DataMapType.builder(
                    Plantations.id("soil_amendment"), Registries.ITEM, SoilCodecs.AMENDMENT)
            .synced(SoilCodecs.AMENDMENT, false)
            .build();

    private SoilAmendments() {}

    @SubscribeEvent
    public static void register(RegisterDataMapTypesEvent event) {
        event.register(TYPE);
    }

    @Nullable
    public static Amendment of(ItemStack stack) {
        // Returns null when the stack has no mix component and its item has no data map entry;
        // SoilBlock then passes the click on.
        FertilizerMix mix = stack.get(ModComponents.FERTILIZER_MIX.get());
        if (mix != null) return mix.amendment();
        return stack.getItemHolder().getData(TYPE);
    }
}
