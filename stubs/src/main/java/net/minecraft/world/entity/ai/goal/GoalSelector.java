// Stand-in for Minecraft's GoalSelector (the real one is not available here).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Runs a mob's goals: each tick the running ones continue or stop, the others start when usable. */
public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry e : goals) {
            Goal goal = e.goal();
            if (running.contains(goal)) {
                if (goal.canContinueToUse()) goal.tick();
                else {
                    goal.stop();
                    running.remove(goal);
                }
            } else if (goal.canUse()) {
                running.add(goal);
                goal.start();
                goal.tick();
            }
        }
    }
}
