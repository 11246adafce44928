package de.pelderix.plantations.compat.numismatics;

import java.util.List;

/**
 * Create: Numismatics coins with their value, as {@code item=value} entries.
 */
public final class NumismaticsCurrency {

    public static final String MOD_ID = "numismatics";

    /** The spur is the base unit, one credit; a sun is worth 4096 spurs. */
    public static final List<String> COINS = List.of(
            "numismatics:spur=1",
            "numismatics:bevel=8",
            "numismatics:sprocket=16",
            "numismatics:cog=64",
            "numismatics:crown=512",
            "numismatics:sun=4096");

    private NumismaticsCurrency() {
    }
}
