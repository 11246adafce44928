// Stand-in for Minecraft's FloatGoal (the real one is not available here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Swims up while in water. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    @Override
    public boolean canUse() { return mob.isInWater(); }

    @Override
    public void tick() { mob.setDeltaMovement(mob.getDeltaMovement().add(0, 0.04, 0)); }
}
