// Stand-in for Minecraft's FormattedCharSequence (the real one is not available here).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A line of styled code points, walked with a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
