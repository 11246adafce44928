// Stand-in for brigadier's LongArgumentType (the real one is not available here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A whole number of type long in [min, max]. */
public final class LongArgumentType implements ArgumentType<Long> {
    private final long min;
    private final long max;

    private LongArgumentType(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Brigadier also has a no-argument longArg() covering the whole long range; this stub only
     * offers factories that take a minimum.
     */
    public static LongArgumentType longArg(long min) {
        return longArg(min, Long.MAX_VALUE);
    }

    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        long value = reader.readLong();
        if (value < min || value > max) {
            reader.setCursor(start);
            throw CommandSyntaxException.of("Long must not be " + (value < min ? "less than " + min : "more than " + max)
                    + ", found " + value, reader.getString(), start);
        }
        return value;
    }
}
