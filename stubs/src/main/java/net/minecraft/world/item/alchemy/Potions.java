// Stand-in for Minecraft's Potions (the real one is not available here).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla potions the mod names. */
public final class Potions {
    public static final Holder<Potion> WATER = Registry.registerForHolder(BuiltInRegistries.POTION,
            ResourceKey.create(Registries.POTION, ResourceLocation.withDefaultNamespace("water")), new Potion());

    private Potions() {}
}
