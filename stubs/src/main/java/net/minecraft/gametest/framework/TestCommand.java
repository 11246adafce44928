// Stand-in for the game's test command (the real one is not available here).
package net.minecraft.gametest.framework;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import java.util.List;

/** {@code test runall} and {@code test run <name>}: runs game tests and reports passed and failed. */
public final class TestCommand {
    private TestCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only runall and run are registered here; the game's test command has further subcommands
        // and runs tests across server ticks, not within this call.
        dispatcher.register(Commands.literal("test").requires(source -> source.hasPermission(2))
                .then(Commands.literal("runall").executes(context ->
                        run(context.getSource(), GameTestRegistry.getAllTestFunctions())))
                .then(Commands.literal("run").then(Commands.argument("testName", TestFunctionArgument.testFunctionArgument())
                        .executes(context -> run(context.getSource(),
                                List.of(TestFunctionArgument.getTestFunction(context, "testName")))))));
    }

    private static int run(CommandSourceStack source, List<TestFunction> tests) {
        int passed = 0;
        for (TestFunction test : tests) {
            Throwable failure = GameTestRunner.run(source.getLevel(), test);
            if (failure == null) {
                passed++;
            } else {
                source.sendFailure(Component.literal(test.testName() + " failed: " + failure.getMessage()));
            }
        }
        Component summary = Component.literal(passed + " passed, " + (tests.size() - passed) + " failed");
        source.sendSuccess(() -> summary, false);
        return passed;
    }
}
