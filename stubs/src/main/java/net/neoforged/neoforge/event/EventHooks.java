// Stand-in for NeoForge's EventHooks (the real one is not available here).
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

/** Fires NeoForge's events from the game's code paths. */
public final class EventHooks {
    private EventHooks() {
    }

    /** Fires LivingEntityUseItemEvent.Finish; returns the result stack the listeners left. */
    public static ItemStack onItemUseFinish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(entity, item, duration, result);
        NeoForge.EVENT_BUS.post(event);
        return event.getResultStack();
    }
}
