// Stand-in for Minecraft's WorldGenLevel (the real one is not available here).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/** The level a feature is placed in. */
public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();

    default boolean addFreshEntityWithPassengers(Entity entity) { return addFreshEntity(entity); }
}
