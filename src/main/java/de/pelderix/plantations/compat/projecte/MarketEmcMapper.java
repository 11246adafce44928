/*
 * Gives ProjectE EMC values for items priced by the black market, through a mapper class marked
 * with the EMCMapper annotation. addMappings asks MarketEmc for its item-to-EMC map, using the
 * server's recipe manager and registry access. It hands each entry to the collector and logs how
 * many items it set.
 */
package de.pelderix.plantations.compat.projecte;

import de.pelderix.plantations.Plantations;

import java.util.Map;

import moze_intel.projecte.api.mapper.EMCMapper;
import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

/** Everything with black-market worth gets that worth in EMC under ProjectE. */
@EMCMapper
public final class MarketEmcMapper implements IEMCMapper<NormalizedSimpleStack, Long> {

    @Override
    public String getName() {
        return "PlantationsBlackMarket";
    }

    @Override
    public String getTranslationKey() {
        return "plantations.projecte.mapper";
    }

    @Override
    public String getDescription() {
        // At 25.6 EMC per credit, the 256 EMC quoted here is 10 credits.
        return "Plantations items get the EMC of their black market value (an iron ingot's worth of credits = 256 EMC).";
    }

    @Override
    public void addMappings(IMappingCollector<NormalizedSimpleStack, Long> mapper, ReloadableServerResources serverResources,
                            RegistryAccess registryAccess, ResourceManager resourceManager) {
        // The map holds only plantations-namespace items with positive credits plus the three
        // currency items, and each value is at least 1 EMC.
        Map<Item, Long> values = MarketEmc.values(serverResources.getRecipeManager(), registryAccess);
        // setValueBefore fixes each value before ProjectE derives values from recipes.
        values.forEach((item, emc) -> mapper.setValueBefore(NSSItem.createItem(item), emc));
        // The count includes the three currency items, so it is never below three.
        Plantations.LOGGER.info("Black market values as EMC for ProjectE: {} items", values.size());
    }
}
