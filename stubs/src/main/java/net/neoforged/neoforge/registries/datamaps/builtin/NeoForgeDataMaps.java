// Stand-in for NeoForge's NeoForgeDataMaps (the real one is not available here).
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/** NeoForge's own item data maps the mod uses. */
public final class NeoForgeDataMaps {
    public static final DataMapType<Item, Compostable> COMPOSTABLES = DataMapType.builder(
            ResourceLocation.fromNamespaceAndPath("neoforge", "compostables"), Registries.ITEM, Compostable.CODEC).synced(Compostable.CODEC, false).build();
    public static final DataMapType<Item, FurnaceFuel> FURNACE_FUELS = DataMapType.builder(
            ResourceLocation.fromNamespaceAndPath("neoforge", "furnace_fuels"), Registries.ITEM, FurnaceFuel.CODEC).synced(FurnaceFuel.CODEC, false).build();

    private NeoForgeDataMaps() {
    }
}
