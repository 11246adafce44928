// Stand-in for the game's GameTestRegistry (the real one is not available here).
package net.minecraft.gametest.framework;

import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.gametest.GameTestHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/** The game tests of the loaded mods: the @GameTest methods of their @GameTestHolder classes. */
public final class GameTestRegistry {
    private static List<TestFunction> tests;

    private GameTestRegistry() {
    }

    /**
     * The game's registry is filled by register calls, not by scanning mod classes on first use as
     * this stub does.
     */
    public static synchronized List<TestFunction> getAllTestFunctions() {
        if (tests == null) {
            List<TestFunction> found = new ArrayList<>();
            for (Class<?> holder : ModLoader.modClasses()) {
                if (!holder.isAnnotationPresent(GameTestHolder.class)) continue;
                for (Method method : holder.getDeclaredMethods()) {
                    GameTest test = method.getAnnotation(GameTest.class);
                    if (test != null) {
                        String name = (holder.getSimpleName() + "." + method.getName()).toLowerCase(Locale.ROOT);
                        // The annotation's template is dropped here, while the game's test
                        // function also keeps the structure template and batch.
                        found.add(new TestFunction(name, method, test.timeoutTicks()));
                    }
                }
            }
            found.sort(Comparator.comparing(TestFunction::testName));
            tests = List.copyOf(found);
        }
        return tests;
    }

    public static Optional<TestFunction> findTestFunction(String name) {
        return getAllTestFunctions().stream().filter(t -> t.testName().equals(name)).findFirst();
    }
}
