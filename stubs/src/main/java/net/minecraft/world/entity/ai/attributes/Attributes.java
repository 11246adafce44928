// Stand-in for Minecraft's Attributes (the real one is not available here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla attributes the mod and the stand-in's entities use. */
public final class Attributes {
    /**
     * This stub registers only these five attributes, while Minecraft's Attributes also registers
     * armor, luck, knockback resistance and many more.
     */
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final Holder<Attribute> BLOCK_BREAK_SPEED = register("player.block_break_speed", 1.0, 0.0, 1024.0);

    private Attributes() {}

    private static Holder<Attribute> register(String name, double value, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceKey.create(Registries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name)),
                new RangedAttribute("attribute.name." + name, value, min, max));
    }
}
