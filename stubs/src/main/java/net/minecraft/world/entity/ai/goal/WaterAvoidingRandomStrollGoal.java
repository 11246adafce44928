// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (the real one is not available here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

/** Wanders a step to a random dry spot near by now and then (no pathfinding: it steps straight there). */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean canUse() { return mob.getRandom().nextInt(120) == 0; }

    @Override
    public boolean canContinueToUse() { return false; }

    @Override
    public void start() {
        double dx = (mob.getRandom().nextDouble() - 0.5) * 2 * speed, dz = (mob.getRandom().nextDouble() - 0.5) * 2 * speed;
        if (!mob.level().getFluidState(BlockPos.containing(mob.getX() + dx, mob.getY(), mob.getZ() + dz)).isSource()) {
            mob.moveTo(mob.getX() + dx, mob.getY(), mob.getZ() + dz);
        }
    }
}
