// Stand-in for Minecraft's TextColor (the real one is not available here).
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

import javax.annotation.Nullable;

/** A text colour: an RGB value, written by its legacy name when it has one, else as {@code #RRGGBB}. */
public final class TextColor {
    private final int value;
    @Nullable
    private final String name;

    private TextColor(int value, @Nullable String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int rgb) {
        return new TextColor(rgb, null);
    }

    @Nullable
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    public static DataResult<TextColor> parseColor(String s) {
        if (s.startsWith("#")) {
            try {
                // Any hex number is accepted and masked to 24 bits, so "#1FFFFFF" and "#-1" both
                // give FFFFFF, while the game's parseColor reports values outside 0 to FFFFFF as
                // an error.
                return DataResult.success(fromRgb(Integer.parseInt(s.substring(1), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + s);
            }
        }
        ChatFormatting f = ChatFormatting.getByName(s);
        return f != null && f.isColor() ? DataResult.success(fromLegacyFormat(f)) : DataResult.error(() -> "Invalid color name: " + s);
    }

    public int getValue() {
        return value;
    }

    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor c && c.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
