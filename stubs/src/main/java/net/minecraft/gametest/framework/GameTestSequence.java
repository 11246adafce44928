// Stand-in for the game's GameTestSequence (the real one is not available here).
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Steps run over ticks: a wait step is retried each tick until it throws no assertion failure,
 * an execute step runs once; steps run in order.
 */
public class GameTestSequence {
    private record Step(Runnable action, boolean waits) {
    }

    private final GameTestHelper helper;
    private final Deque<Step> steps = new ArrayDeque<>();

    GameTestSequence(GameTestHelper helper) {
        this.helper = helper;
    }

    public GameTestSequence thenWaitUntil(Runnable condition) {
        steps.add(new Step(condition, true));
        return this;
    }

    public GameTestSequence thenExecute(Runnable action) {
        steps.add(new Step(action, false));
        return this;
    }

    public void thenSucceed() {
        steps.add(new Step(helper::succeed, false));
    }

    /** Runs the steps that are ready this tick; true once all have run. */
    boolean tick() {
        while (!steps.isEmpty()) {
            Step step = steps.peek();
            try {
                step.action().run();
            } catch (GameTestAssertException notYet) {
                if (step.waits()) {
                    helper.lastWaitFailure = notYet;
                    return false;
                }
                throw notYet;
            }
            steps.poll();
        }
        return true;
    }
}
