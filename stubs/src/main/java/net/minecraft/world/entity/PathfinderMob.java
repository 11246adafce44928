// Stand-in for Minecraft's PathfinderMob (the real one is not available here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that would walk by paths (the stand-in has no pathfinding). */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
