package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.market.MarketTier;

import java.util.Arrays;
import java.util.Optional;

/**
 * An item's standing in the black-market economy, as data.
 *
 * <p><b>value</b> is an explicit base price in Crowns; entries without one get their price from the
 * crafting-cost derivation. <b>tier</b> is the market tier (default {@link MarketTier#T0}),
 * <b>capacity</b> defaults to 200 ₡, <b>sellable=false</b> keeps an item off the market, and
 * <b>labor_minutes</b> overrides the processing time used by the derivation.
 */
public record MarketValue(Optional<Double> value, MarketTier tier, double capacity,
                          boolean sellable, Optional<Double> laborMinutes) {

    /**
     * Default capacity in Crowns, shared by the codec and every factory below.
     */
    public static final double DEFAULT_CAPACITY = 200.0;

    /** {@link MarketTier} from its tier id rather than its enum name. */
    public static final Codec<MarketTier> TIER_CODEC = Codec.STRING.comapFlatMap(
            id -> Arrays.stream(MarketTier.values())
                    .filter(t -> t.id().equals(id))
                    .findFirst()
                    .map(DataResult::<MarketTier>success)
                    .orElseGet(() -> DataResult.error(() -> "Unknown market tier: " + id)),
            MarketTier::id);

    /**
     * Missing fields decode to tier T0, capacity 200, sellable true and no value or labor minutes.
     * An unknown tier id fails decoding instead of falling back to T0.
     */
    public static final Codec<MarketValue> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("value").forGetter(MarketValue::value),
            TIER_CODEC.optionalFieldOf("tier", MarketTier.T0).forGetter(MarketValue::tier),
            Codec.DOUBLE.optionalFieldOf("capacity", DEFAULT_CAPACITY).forGetter(MarketValue::capacity),
            Codec.BOOL.optionalFieldOf("sellable", true).forGetter(MarketValue::sellable),
            Codec.DOUBLE.optionalFieldOf("labor_minutes").forGetter(MarketValue::laborMinutes)
    ).apply(instance, MarketValue::new));

    /** Raw resource price: priced, but not itself sellable. */
    public static MarketValue resource(double value) {
        // Not sellable, but still priced, so recipes consuming it can derive their own price from
        // it.
        return new MarketValue(Optional.of(value), MarketTier.T0, DEFAULT_CAPACITY, false, Optional.empty());
    }

    /** Farmed harvest price, sellable. */
    public static MarketValue harvest(double value) {
        return new MarketValue(Optional.of(value), MarketTier.T0, DEFAULT_CAPACITY, true, Optional.empty());
    }

    /** Price from the crafting-cost derivation, in the given {@code tier}. */
    public static MarketValue derived(MarketTier tier) {
        // No value, so the item's price comes only from the recipes that produce it.
        return new MarketValue(Optional.empty(), tier, DEFAULT_CAPACITY, true, Optional.empty());
    }

    /** Derived price, but never traded on its own. */
    public static MarketValue intermediate() {
        return new MarketValue(Optional.empty(), MarketTier.T0, DEFAULT_CAPACITY, false, Optional.empty());
    }
}
