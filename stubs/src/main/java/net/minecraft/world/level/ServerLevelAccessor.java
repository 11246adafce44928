// Stand-in for Minecraft's ServerLevelAccessor (the real one is not available here).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** A level accessor that knows its server level. */
public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
