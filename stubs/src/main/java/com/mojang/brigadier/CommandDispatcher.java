// Stand-in for brigadier's CommandDispatcher (the real one is not available here).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The registered commands of source type S; parses and runs command lines. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    /** Adds a command; one whose name is taken is merged into the existing one. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Parses input word by word (single spaces between words) along the nodes the source may use,
     * literals before arguments, and runs the command of the last node. Its result is returned.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            node = parseChild(node, reader, source, arguments);
        }
        if (node.getCommand() == null) throw CommandSyntaxException.of("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        int end = reader.getString().indexOf(' ', start);
        String word = reader.getString().substring(start, end < 0 ? reader.getString().length() : end);
        CommandSyntaxException failure = null;
        List<CommandNode<S>> children = node.getChildren().stream()
                .sorted(Comparator.comparing(child -> child.getType() != null)).toList();
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            if (child.getType() == null) {
                if (!child.getName().equals(word)) continue;
                reader.setCursor(start + word.length());
                return child;
            }
            try {
                Object value = child.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.of("Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), reader.getCursor());
                }
                arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException e) {
                if (failure == null) failure = e;
            }
        }
        if (failure != null) throw failure;
        throw CommandSyntaxException.of(node == root ? "Unknown command" : "Incorrect argument for command", reader.getString(), start);
    }
}
