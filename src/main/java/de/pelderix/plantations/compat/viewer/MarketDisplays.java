/*
 * Turns the level's market registries into display records for the viewers. offers walks the offer
 * registry in id order, prices each bundle through MarketMath and turns the price into currency
 * stacks with Currency.payout. values reads the current value map from MarketValues and keeps only
 * sellable goods. Both build new lists on every call and keep no state of their own.
 */
package de.pelderix.plantations.compat.viewer;

import de.pelderix.plantations.blackmarket.Currency;
import de.pelderix.plantations.blackmarket.MarketValue;
import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.blackmarket.Offer;
import de.pelderix.plantations.logic.market.MarketMath;
import de.pelderix.plantations.logic.market.MarketTier;
import de.pelderix.plantations.registry.ModMarket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The live market catalog for the viewers, read from the level's registries.
 */
public final class MarketDisplays {

    /** One offer, shown as what it costs and what it yields. */
    public record OfferDisplay(List<ItemStack> payment, ItemStack output, long price, int minTier) {}

    /**
     * One sellable good with its current value and the tier taken from its market entry.
     */
    public record ValueDisplay(ItemStack product, double value, MarketTier tier) {}

    private MarketDisplays() {}

    /** The catalog in registry-id order. */
    public static List<OfferDisplay> offers(Level level) {
        List<OfferDisplay> offers = new ArrayList<>();
        // If the level has no offer registry, nothing is added and the list comes back empty.
        level.registryAccess().registry(ModMarket.OFFERS).ifPresent(registry -> registry.entrySet().stream()
                .sorted(Comparator.comparing(entry -> entry.getKey().location().toString()))
                .forEach(entry -> {
                    Offer offer = entry.getValue();
                    Item output = offer.resolveItem();
                    // An offer's own per-item value wins; otherwise the item's current market
                    // value for this level is used.
                    double each = offer.valueEach().orElseGet(() -> MarketValues.value(level, output));
                    // Offers that resolve to air or would be priced at zero or less are left out
                    // of the catalog.
                    if (output == net.minecraft.world.item.Items.AIR || each <= 0.0) return;
                    long price = MarketMath.bundlePrice(each, offer.count(), 0);
                    offers.add(new OfferDisplay(
                            Currency.payout(price).stacks(),
                            new ItemStack(output, offer.count()), price, offer.minTier()));
                }));
        return offers;
    }

    /** Every sellable good with a positive current value, sorted by id. */
    public static List<ValueDisplay> values(Level level) {
        List<ValueDisplay> values = new ArrayList<>();
        MarketValues.all(level).forEach((item, value) -> {
            MarketValue entry = MarketValues.entry(item);
            // A null entry means the item has no market data; such items, unsellable ones and
            // those at zero or negative value are skipped.
            if (entry != null && entry.sellable() && value > 0)
                values.add(new ValueDisplay(new ItemStack(item), value, entry.tier()));
        });
        // Sorting by the item's market id keeps the list order independent of the value map's
        // iteration order.
        values.sort(Comparator.comparing(entry -> MarketValues.id(entry.product().getItem())));
        return values;
    }
}
