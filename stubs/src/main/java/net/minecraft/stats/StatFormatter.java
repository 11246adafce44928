// Stand-in for the game's StatFormatter (the real one is not available here).
package net.minecraft.stats;

/** Turns a stat value into display text. */
public interface StatFormatter {
    StatFormatter DEFAULT = value -> String.format(java.util.Locale.ROOT, "%,d", value);

    String format(int value);
}
