package de.pelderix.plantations.logic.market;

import java.util.Locale;

/**
 * A product's market tier, expressed as a markup over the T0 price.
 */
public enum MarketTier {
    /**
     * id() yields the lowercase name, such as t2. T3 prices 60 % above T0.
     */
    T0(1.0),
    T1(1.15),
    T2(1.30),
    T3(1.60);

    private final double markup;

    MarketTier(double markup) {
        this.markup = markup;
    }

    public double markup() {
        return markup;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }
}
