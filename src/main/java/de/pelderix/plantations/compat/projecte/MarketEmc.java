package de.pelderix.plantations.compat.projecte;

import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.registry.ModItems;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeManager;

/** Converts the computed black-market credit values to EMC. */
public final class MarketEmc {

    /** EMC per black-market credit. */
    public static final double EMC_PER_CREDIT = 25.6;

    private MarketEmc() {
    }

    /**
     * The plantations slice of the black market, as EMC, plus the currency items.
     */
    public static Map<Item, Long> values(RecipeManager recipes, HolderLookup.Provider registries) {
        Map<Item, Long> emc = new LinkedHashMap<>();
        MarketValues.all(recipes, registries).forEach((item, credits) -> {
            // Only items with positive credits in the plantations namespace are kept. Items from
            // other mods keep whatever EMC they otherwise get.
            if (credits > 0 && BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("plantations")) {
                emc.put(item, emc(credits));
            }
        });
        // Currency items at their face value in credits.
        emc.put(ModItems.BANKNOTE.get(), emc(1.0));
        emc.put(ModItems.CASH_ROLL.get(), emc(10.0));
        emc.put(ModItems.CASH_BRICK.get(), emc(100.0));
        return emc;
    }

    public static long emc(double credits) {
        // The result is rounded and floored at 1, so no listed item maps to zero. For example,
        // 0.01 credits gives 1 EMC and 10 credits gives 256 EMC.
        return Math.max(1, Math.round(credits * EMC_PER_CREDIT));
    }
}
