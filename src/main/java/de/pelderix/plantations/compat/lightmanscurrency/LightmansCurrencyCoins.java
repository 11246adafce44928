/*
 * Holds a fixed list of currency coins as item id and value pairs joined by '=', and a private
 * constructor keeps the class from being instantiated.
 */
package de.pelderix.plantations.compat.lightmanscurrency;

import java.util.List;

/**
 * Lightman's Currency coins with their value, as {@code item=value} entries.
 */
public final class LightmansCurrencyCoins {

    public static final String MOD_ID = "lightmanscurrency";

    /**
     * Each coin is worth ten of the one before it, so one netherite coin equals 100000 copper.
     */
    public static final List<String> COINS = List.of(
            "lightmanscurrency:coin_copper=1",
            "lightmanscurrency:coin_iron=10",
            "lightmanscurrency:coin_gold=100",
            "lightmanscurrency:coin_emerald=1000",
            "lightmanscurrency:coin_diamond=10000",
            "lightmanscurrency:coin_netherite=100000");

    private LightmansCurrencyCoins() {
    }
}
