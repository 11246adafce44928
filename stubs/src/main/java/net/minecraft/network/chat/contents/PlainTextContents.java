// Stand-in for Minecraft's PlainTextContents (the real one is not available here).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** Literal text. */
public record PlainTextContents(String text) implements ComponentContents {
    public static final PlainTextContents EMPTY = new PlainTextContents("");

    @Override
    public String resolve() {
        return text;
    }
}
