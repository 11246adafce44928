// Stand-in for the game's GameTestRunner (the real one is not available here).
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.lang.reflect.InvocationTargetException;

/**
 * Runs game tests as the game does: each in a fresh area of the level, cleared down to the
 * ground's surface, the world ticked until the test succeeds, fails or runs out of time.
 */
public final class GameTestRunner {
    /** Distance between two test areas, so tests never see each other's blocks or entities. */
    private static final int SPACING = 48;
    /** How far around the 3x3 area, and how high above its floor, the runner clears before a test. */
    private static final int MARGIN = 8;
    private static final int HEIGHT = 16;
    private static int next;

    private GameTestRunner() {
    }

    /** Runs the test; answers its failure, or null when it passed. */
    @Nullable
    public static synchronized Throwable run(ServerLevel level, TestFunction test) {
        BlockPos origin = new BlockPos(next++ * SPACING, 64, 0);
        clearSpace(level, origin);
        GameTestHelper helper = new GameTestHelper(level, origin);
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

    /**
     * Lays the area on the generated ground: from the surface row under the origin up, every block
     * around the area goes back to its ground layer (what the chunk's generation put there is
     * gone) and every entity but players leaves.
     */
    private static void clearSpace(ServerLevel level, BlockPos origin) {
        BlockPos from = origin.offset(-MARGIN, -1, -MARGIN);
        BlockPos to = origin.offset(2 + MARGIN, HEIGHT, 2 + MARGIN);
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
            level.setBlock(pos, level.baseState(pos.getY()), Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_SUPPRESS_DROPS);
        }
        level.getEntities(null, new AABB(Vec3.atLowerCornerOf(from), Vec3.atLowerCornerOf(to.offset(1, 1, 1))), e -> !(e instanceof Player))
                .forEach(Entity::discard);
    }
}
