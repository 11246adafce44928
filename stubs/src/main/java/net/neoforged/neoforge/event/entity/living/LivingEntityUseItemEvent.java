// Stand-in for NeoForge's LivingEntityUseItemEvent (the real one is not available here).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Events of an entity using (eating, drinking) an item. */
public abstract class LivingEntityUseItemEvent extends LivingEvent {
    private final ItemStack item;
    private final int duration;

    protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    /** A copy of the stack as it was before use. */
    public ItemStack getItem() { return item; }

    public int getDuration() { return duration; }

    /** Fired when the use finishes, with the stack the use leaves. */
    public static class Finish extends LivingEntityUseItemEvent {
        private final ItemStack result;

        public Finish(LivingEntity entity, ItemStack item, int duration, ItemStack result) {
            super(entity, item, duration);
            this.result = result;
        }

        public ItemStack getResultStack() { return result; }
    }
}
