// Stand-in for Minecraft's DamageSources (the real one is not available here).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Makes damage sources from the level's damage type registry. */
public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registries) { this.types = registries.registryOrThrow(Registries.DAMAGE_TYPE); }

    /** The type from the registry; a type the data lacks still works as an unbound-to-tags reference. */
    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        return types.getHolder(key).<Holder<DamageType>>map(h -> h)
                .orElseGet(() -> new Holder.Reference<>(null, key, new DamageType(key.location().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(type(key)); }

    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(type(key), entity, entity); }

    public DamageSource generic() { return source(DamageTypes.GENERIC); }

    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
}
