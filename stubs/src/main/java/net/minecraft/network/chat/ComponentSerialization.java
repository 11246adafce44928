// Stand-in for Minecraft's ComponentSerialization (the real one is not available here).
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The data form of components: a string is literal text; a map has {@code text} or {@code translate}
 * (with {@code with} arguments and {@code fallback}), the style fields ({@code color}, {@code bold},
 * {@code italic}, {@code underlined}, {@code strikethrough}, {@code obfuscated}) and {@code extra}
 * siblings; a list is its first component with the rest appended.
 */
public final class ComponentSerialization {
    private static final String[] FLAGS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component c, DynamicOps<T> ops, T prefix) {
            // The prefix argument is ignored and the result is returned on its own, while
            // DataFixerUpper codecs normally merge their output into the given prefix; this only
            // matters when encoding onto a prefix that isn't empty.
            return DataResult.success(write(ops, c));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            return read(ops, input).map(c -> Pair.of(c, ops.empty()));
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private ComponentSerialization() {
    }

    /**
     * Only literal and translatable contents, the colour and the five format flags are handled.
     * The game's codec also covers score, selector, keybind and nbt contents and click, hover,
     * insertion and font styling. On write this stub drops that styling, and on read it ignores it
     * and rejects any map without text or translate.
     */
    private static <T> T write(DynamicOps<T> ops, Component c) {
        Style s = c.getStyle();
        if (c.getContents() instanceof PlainTextContents p && s.isEmpty() && c.getSiblings().isEmpty()) return ops.createString(p.text());
        Map<String, T> map = new LinkedHashMap<>();
        if (c.getContents() instanceof TranslatableContents t) {
            map.put("translate", ops.createString(t.getKey()));
            if (t.getFallback() != null) map.put("fallback", ops.createString(t.getFallback()));
            if (t.getArgs().length > 0) {
                List<T> args = new ArrayList<>();
                for (Object a : t.getArgs()) {
                    args.add(a instanceof Component ac ? write(ops, ac) : a instanceof Number n ? ops.createNumeric(n)
                            : a instanceof Boolean b ? ops.createBoolean(b) : ops.createString(String.valueOf(a)));
                }
                map.put("with", ops.createList(args.stream()));
            }
        } else {
            map.put("text", ops.createString(c.getContents().resolve()));
        }
        if (s.color() != null) map.put("color", ops.createString(s.color().serialize()));
        Boolean[] flags = {s.bold(), s.italic(), s.underlined(), s.strikethrough(), s.obfuscated()};
        for (int i = 0; i < FLAGS.length; i++) if (flags[i] != null) map.put(FLAGS[i], ops.createBoolean(flags[i]));
        if (!c.getSiblings().isEmpty()) map.put("extra", ops.createList(c.getSiblings().stream().map(x -> write(ops, x))));
        return ops.createMap(map);
    }

    private static <T> DataResult<Component> read(DynamicOps<T> ops, T input) {
        DataResult<String> text = ops.getStringValue(input);
        if (text.isSuccess()) return DataResult.success(Component.literal(text.getOrThrow()));
        DataResult<java.util.stream.Stream<T>> list = ops.getStream(input);
        if (list.isSuccess()) {
            List<T> parts = list.getOrThrow().toList();
            if (parts.isEmpty()) return DataResult.error(() -> "Empty component list");
            return readAll(ops, parts).map(cs -> {
                MutableComponent first = cs.get(0).copy();
                cs.subList(1, cs.size()).forEach(first::append);
                return first;
            });
        }
        return ops.getMap(input).flatMap(map -> {
            MutableComponent c;
            if (map.containsKey("translate")) {
                DataResult<String> key = ops.getStringValue(map.get("translate"));
                if (key.isError()) return DataResult.error(() -> "Bad translate key: " + map.get("translate"));
                List<Object> args = new ArrayList<>();
                if (map.containsKey("with")) {
                    for (T a : ops.getStream(map.get("with")).result().map(st -> st.toList()).orElse(List.of())) {
                        DataResult<String> sa = ops.getStringValue(a);
                        DataResult<Number> na = ops.getNumberValue(a);
                        if (sa.isSuccess()) args.add(sa.getOrThrow());
                        else if (na.isSuccess()) args.add(na.getOrThrow());
                        else {
                            DataResult<Component> ca = read(ops, a);
                            if (ca.isError()) return ca;
                            args.add(ca.getOrThrow());
                        }
                    }
                }
                String fallback = map.containsKey("fallback") ? ops.getStringValue(map.get("fallback")).result().orElse(null) : null;
                c = Component.translatableWithFallback(key.getOrThrow(), fallback, args.toArray());
            } else if (map.containsKey("text")) {
                DataResult<String> t = ops.getStringValue(map.get("text"));
                if (t.isError()) return DataResult.error(() -> "Bad text: " + map.get("text"));
                c = Component.literal(t.getOrThrow());
            } else {
                return DataResult.error(() -> "A component needs text or translate: " + map);
            }
            Style style = Style.EMPTY;
            if (map.containsKey("color")) {
                DataResult<TextColor> color = ops.getStringValue(map.get("color")).flatMap(TextColor::parseColor);
                if (color.isError()) return color.map(x -> null);
                style = style.withColor(color.getOrThrow());
            }
            List<BiFunction<Style, Boolean, Style>> setters = List.of(Style::withBold, Style::withItalic, Style::withUnderlined, Style::withStrikethrough, Style::withObfuscated);
            for (int i = 0; i < FLAGS.length; i++) {
                if (map.containsKey(FLAGS[i])) style = setters.get(i).apply(style, ops.getBooleanValue(map.get(FLAGS[i])).result().orElse(false));
            }
            c.setStyle(style);
            if (!map.containsKey("extra")) return DataResult.success(c);
            return ops.getStream(map.get("extra")).flatMap(st -> readAll(ops, st.toList())).map(extra -> {
                extra.forEach(c::append);
                return c;
            });
        });
    }

    private static <T> DataResult<List<Component>> readAll(DynamicOps<T> ops, List<T> parts) {
        List<Component> out = new ArrayList<>();
        for (T p : parts) {
            DataResult<Component> c = read(ops, p);
            if (c.isError()) return c.map(x -> null);
            out.add(c.getOrThrow());
        }
        return DataResult.success(out);
    }
}
