// Stand-in for Minecraft's FormattedCharSink (the real one is not available here).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Takes styled code points one by one; returning false stops the walk. */
@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int index, Style style, int codePoint);
}
