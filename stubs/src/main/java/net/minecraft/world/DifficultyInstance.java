// Stand-in for Minecraft's DifficultyInstance (the real one is not available here).
package net.minecraft.world;

/** The difficulty at a place and time. */
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonPhase) { this.base = base; }

}
