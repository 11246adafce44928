// Stand-in for Minecraft's DamageTypeTags (the real one is not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/** The vanilla damage type tags the mod names. */
public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability");

    private DamageTypeTags() {
    }

    public static TagKey<DamageType> create(ResourceLocation id) {
        return TagKey.create(Registries.DAMAGE_TYPE, id);
    }

    private static TagKey<DamageType> tag(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
