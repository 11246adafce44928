// Stand-in for Minecraft's DifficultyInstance (the real one is not available here).
package net.minecraft.world;

/** The difficulty at a place and time (mobs spawned here do not scale with it). */
public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonPhase) {}
}
