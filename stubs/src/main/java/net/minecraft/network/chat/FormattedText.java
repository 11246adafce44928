// Stand-in for Minecraft's FormattedText (the real one is not available here).
package net.minecraft.network.chat;

/** Text that can be shown; {@link #getString()} is its plain form. */
public interface FormattedText {
    String getString();
}
