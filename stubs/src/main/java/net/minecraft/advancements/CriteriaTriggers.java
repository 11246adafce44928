// Stand-in for the game's CriteriaTriggers (the real one is not available here).
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla triggers the stand-in knows, registered when this class loads. */
public final class CriteriaTriggers {
    public static final InventoryChangeTrigger INVENTORY_CHANGED = Registry.register(BuiltInRegistries.TRIGGER_TYPES,
            ResourceLocation.withDefaultNamespace("inventory_changed"), new InventoryChangeTrigger());

    private CriteriaTriggers() {
    }
}
