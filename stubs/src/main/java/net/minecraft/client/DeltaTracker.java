// Stand-in for Mojang's DeltaTracker (the real one is not available here).
package net.minecraft.client;

/** How far the current frame lies between two game ticks. */
@FunctionalInterface
public interface DeltaTracker {
    /** A frame right on a tick. */
    DeltaTracker ZERO = runsNormally -> 0.0F;

    /** runsNormally: false to get the partial tick even while the game is paused. */
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
