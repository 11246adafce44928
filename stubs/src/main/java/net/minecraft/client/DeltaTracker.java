// Stand-in for Mojang's DeltaTracker (the real one is not available here).
package net.minecraft.client;

/** How far the current frame lies between two game ticks. */
@FunctionalInterface
public interface DeltaTracker {
    /** runsNormally: false to get the partial tick even while the game is paused. */
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
