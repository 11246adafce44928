// Stand-in for Minecraft's Pillager (the real one is not available here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A pillager (as a plain mob: no crossbow or raid logic here). */
public class Pillager extends PathfinderMob {
    public Pillager(EntityType<? extends Pillager> type, Level level) { super(type, level); }
}
