// Stand-in for the game's GameTestRunner (the real one is not available here).
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import javax.annotation.Nullable;
import java.lang.reflect.InvocationTargetException;

/**
 * Runs game tests as the game does: each in a fresh empty area of the level, the world ticked
 * until the test succeeds, fails or runs out of time.
 */
public final class GameTestRunner {
    /** Distance between two test areas, so tests never see each other's blocks or entities. */
    private static final int SPACING = 48;
    private static int next;

    private GameTestRunner() {
    }

    /** Runs the test; answers its failure, or null when it passed. */
    @Nullable
    public static synchronized Throwable run(ServerLevel level, TestFunction test) {
        GameTestHelper helper = new GameTestHelper(level, new BlockPos(next++ * SPACING, 64, 0));
        try {
            test.method().setAccessible(true);
            test.method().invoke(null, helper);
        } catch (InvocationTargetException e) {
            helper.fail(e.getCause());
        } catch (IllegalAccessException e) {
            helper.fail(e);
        }
        for (int tick = 0; tick < test.maxTicks() && !helper.isDone(); tick++) {
            level.tick();
            helper.tick();
        }
        if (helper.isDone()) {
            return helper.getError();
        }
        Throwable last = helper.getError();
        return new GameTestAssertException("Timed out after " + test.maxTicks() + " ticks"
                + (last != null ? ": " + last.getMessage() : ""));
    }
}
