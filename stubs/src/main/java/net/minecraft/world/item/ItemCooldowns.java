// Stand-in for Minecraft's ItemCooldowns (the real one is not available here).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Items a player may not use until a tick count has passed. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void addCooldown(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }

    public boolean isOnCooldown(Item item) { return endTicks.containsKey(item); }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
