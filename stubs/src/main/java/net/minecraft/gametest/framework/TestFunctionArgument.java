// Stand-in for the game's TestFunctionArgument (the real one is not available here).
package net.minecraft.gametest.framework;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A command argument naming a registered game test. */
public final class TestFunctionArgument implements ArgumentType<TestFunction> {
    public static TestFunctionArgument testFunctionArgument() {
        return new TestFunctionArgument();
    }

    public static TestFunction getTestFunction(CommandContext<?> context, String name) {
        return context.getArgument(name, TestFunction.class);
    }

    /**
     * No names are suggested here, as listSuggestions keeps Brigadier's empty default; the game's
     * argument suggests registered test names.
     */
    @Override
    public TestFunction parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        return GameTestRegistry.findTestFunction(name).orElseThrow(() ->
                CommandSyntaxException.of("No such test: " + name, reader.getString(), start));
    }
}
