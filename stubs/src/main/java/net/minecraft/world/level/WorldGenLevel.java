// Stand-in for Minecraft's WorldGenLevel (the real one is not available here).
package net.minecraft.world.level;

/** The level a feature is placed in. */
public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();

    default boolean addFreshEntityWithPassengers(net.minecraft.world.entity.Entity entity) { return addFreshEntity(entity); }
}
