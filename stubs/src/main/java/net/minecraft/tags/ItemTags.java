// Stand-in for Minecraft's ItemTags (the real one is not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** The vanilla item tags the mod names. */
public final class ItemTags {
    /**
     * Unlike Minecraft's class, which declares every vanilla item tag, this stub declares only
     * these ten keys.
     */
    public static final TagKey<Item> ARROWS = tag("arrows");
    public static final TagKey<Item> DIRT = tag("dirt");
    public static final TagKey<Item> JUNGLE_LOGS = tag("jungle_logs");
    public static final TagKey<Item> LEAVES = tag("leaves");
    public static final TagKey<Item> LOGS = tag("logs");
    public static final TagKey<Item> PLANKS = tag("planks");
    public static final TagKey<Item> SAPLINGS = tag("saplings");
    public static final TagKey<Item> SMALL_FLOWERS = tag("small_flowers");
    public static final TagKey<Item> WOODEN_SLABS = tag("wooden_slabs");
    public static final TagKey<Item> WOODEN_TRAPDOORS = tag("wooden_trapdoors");

    private ItemTags() {
    }

    public static TagKey<Item> create(ResourceLocation id) {
        return TagKey.create(Registries.ITEM, id);
    }

    private static TagKey<Item> tag(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
