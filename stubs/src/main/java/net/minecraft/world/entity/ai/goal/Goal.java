// Stand-in for Minecraft's Goal (the real one is not available here).
package net.minecraft.world.entity.ai.goal;

/** Something a mob may do: started when it can be used, ticked while it can go on. */
public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() { return canUse(); }

    public void start() {}

    public void stop() {}

    public void tick() {}
}
