// Stand-in for Minecraft's Component (the real one is not available here).
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

import javax.annotation.Nullable;
import java.util.List;

/** A piece of text: contents, a style and sibling components shown after it. */
public interface Component extends FormattedText {
    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text: the contents then the siblings, translations resolved, styles ignored. */
    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(getContents().resolve());
        getSiblings().forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /** A copy of the contents and style without siblings. */
    default MutableComponent plainCopy() {
        return MutableComponent.create(getContents()).setStyle(getStyle());
    }

    default MutableComponent copy() {
        MutableComponent copy = plainCopy();
        getSiblings().forEach(copy::append);
        return copy;
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent translatableWithFallback(String key, @Nullable String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }
}
