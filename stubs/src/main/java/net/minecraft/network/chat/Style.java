// Stand-in for Minecraft's Style (the real one is not available here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import javax.annotation.Nullable;

/** The look of a text part: colour and the on/off formats, each unset (null) unless given. */
public record Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic, @Nullable Boolean underlined,
                    @Nullable Boolean strikethrough, @Nullable Boolean obfuscated) {
    /**
     * Unlike the game's Style, this record has no click or hover event, insertion or font, so
     * those can't be set, compared or serialized through it.
     */
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    @Nullable
    public TextColor getColor() { return color; }

    public boolean isEmpty() {
        return equals(EMPTY);
    }

    public Style withColor(@Nullable TextColor color) { return new Style(color, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withColor(@Nullable ChatFormatting format) { return withColor(format == null ? null : TextColor.fromLegacyFormat(format)); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withBold(@Nullable Boolean v) { return new Style(color, v, italic, underlined, strikethrough, obfuscated); }
    public Style withItalic(@Nullable Boolean v) { return new Style(color, bold, v, underlined, strikethrough, obfuscated); }
    public Style withUnderlined(@Nullable Boolean v) { return new Style(color, bold, italic, v, strikethrough, obfuscated); }
    public Style withStrikethrough(@Nullable Boolean v) { return new Style(color, bold, italic, underlined, v, obfuscated); }
    public Style withObfuscated(@Nullable Boolean v) { return new Style(color, bold, italic, underlined, strikethrough, v); }

    /** Sets a colour, switches a format on, or clears everything for RESET. */
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.applyFormat(f);
        return s;
    }
}
