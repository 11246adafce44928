// Stand-in for brigadier's CommandSyntaxException (the real one is not available here).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

/**
 * A command line that cannot be parsed or run. The message names the position and the input up
 * to it when they are known: {@code Expected integer at position 17: ...tions scan <--[HERE]}.
 */
public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The stand-in's built-in errors (unknown command, bad number ...) at a position of input. */
    public static CommandSyntaxException of(String message, String input, int cursor) {
        return new CommandSyntaxException(new CommandExceptionType() { }, new LiteralMessage(message), input, cursor);
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message.getString();
        int at = Math.min(cursor, input.length());
        return message.getString() + " at position " + at + ": "
                + (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
    }
}
