// Stand-in for Minecraft's ComponentContents (the real one is not available here).
package net.minecraft.network.chat;

/** What a component shows before its siblings: plain text or a translation. */
public interface ComponentContents {
    /** The text shown, translations resolved through {@link net.minecraft.locale.Language}. */
    String resolve();
}
