// Stand-in for NeoForge's LivingEvent (the real one is not available here).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.EntityEvent;

/** An event about a living entity. */
public abstract class LivingEvent extends EntityEvent {
    private final LivingEntity living;

    protected LivingEvent(LivingEntity entity) {
        super(entity);
        living = entity;
    }

    @Override
    public LivingEntity getEntity() { return living; }
}
