// Stand-in for Minecraft's DamageSource (the real one is not available here).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** One hit: its damage type and the entities behind it. */
public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }

    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }

    public Entity getEntity() { return causingEntity; }

    @Override
    public String toString() { return "DamageSource (" + type.getRegisteredName() + ")"; }
}
