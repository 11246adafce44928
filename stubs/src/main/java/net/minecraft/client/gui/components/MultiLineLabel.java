// Stand-in for Mojang's MultiLineLabel (the real one is not available here).
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** A text wrapped once to a width, drawn line by line. */
@FunctionalInterface
public interface MultiLineLabel {
    MultiLineLabel EMPTY = (graphics, x, y) -> y;

    static MultiLineLabel create(Font font, FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = font.split(text, maxWidth);
        return (graphics, x, y) -> {
            for (FormattedCharSequence line : lines) {
                graphics.drawCenteredString(font, line, x, y, 0xFFFFFFFF);
                y += font.lineHeight;
            }
            return y;
        };
    }

    /** Draws each line centred on x, from y down; returns the y below the last line. */
    int renderCentered(GuiGraphics graphics, int x, int y);
}
