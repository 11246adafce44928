// Stand-in for NeoForge's Tags (the real one is not available here).
package net.neoforged.neoforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

/** The common ({@code c:}) tags the mod names. */
public final class Tags {
    private Tags() {
    }

    /** Common biome tags. */
    public static final class Biomes {
        public static final TagKey<Biome> IS_COLD = tag(Registries.BIOME, "is_cold");
        public static final TagKey<Biome> IS_JUNGLE = tag(Registries.BIOME, "is_jungle");
        public static final TagKey<Biome> IS_MOUNTAIN = tag(Registries.BIOME, "is_mountain");
        public static final TagKey<Biome> IS_PLAINS = tag(Registries.BIOME, "is_plains");
        public static final TagKey<Biome> IS_SAVANNA = tag(Registries.BIOME, "is_savanna");
        public static final TagKey<Biome> IS_SWAMP = tag(Registries.BIOME, "is_swamp");
        public static final TagKey<Biome> IS_TAIGA = tag(Registries.BIOME, "is_taiga");
        public static final TagKey<Biome> IS_WINDSWEPT = tag(Registries.BIOME, "is_windswept");

        private Biomes() {
        }
    }

    /** Common block tags. */
    public static final class Blocks {
        public static final TagKey<Block> ORES = tag(Registries.BLOCK, "ores");
        public static final TagKey<Block> ORES_IN_GROUND_DEEPSLATE = tag(Registries.BLOCK, "ores_in_ground/deepslate");
        public static final TagKey<Block> ORES_IN_GROUND_NETHERRACK = tag(Registries.BLOCK, "ores_in_ground/netherrack");
        public static final TagKey<Block> ORES_IN_GROUND_STONE = tag(Registries.BLOCK, "ores_in_ground/stone");

        private Blocks() {
        }
    }

    /** Common item tags. */
    public static final class Items {
        public static final TagKey<Item> BONES = tag(Registries.ITEM, "bones");
        public static final TagKey<Item> BUCKETS_EMPTY = tag(Registries.ITEM, "buckets/empty");
        public static final TagKey<Item> BUCKETS_MILK = tag(Registries.ITEM, "buckets/milk");
        public static final TagKey<Item> BUCKETS_WATER = tag(Registries.ITEM, "buckets/water");
        public static final TagKey<Item> CHESTS_WOODEN = tag(Registries.ITEM, "chests/wooden");
        public static final TagKey<Item> COBBLESTONES = tag(Registries.ITEM, "cobblestones");
        public static final TagKey<Item> CROPS = tag(Registries.ITEM, "crops");
        public static final TagKey<Item> CROPS_COCOA_BEAN = tag(Registries.ITEM, "crops/cocoa_bean");
        public static final TagKey<Item> CROPS_POTATO = tag(Registries.ITEM, "crops/potato");
        public static final TagKey<Item> CROPS_SUGAR_CANE = tag(Registries.ITEM, "crops/sugar_cane");
        public static final TagKey<Item> CROPS_WHEAT = tag(Registries.ITEM, "crops/wheat");
        public static final TagKey<Item> DRINKS = tag(Registries.ITEM, "drinks");
        public static final TagKey<Item> DUSTS = tag(Registries.ITEM, "dusts");
        public static final TagKey<Item> DUSTS_GLOWSTONE = tag(Registries.ITEM, "dusts/glowstone");
        public static final TagKey<Item> DUSTS_REDSTONE = tag(Registries.ITEM, "dusts/redstone");
        public static final TagKey<Item> DYES_BLACK = tag(Registries.ITEM, "dyes/black");
        public static final TagKey<Item> DYES_GREEN = tag(Registries.ITEM, "dyes/green");
        public static final TagKey<Item> EGGS = tag(Registries.ITEM, "eggs");
        public static final TagKey<Item> FOODS = tag(Registries.ITEM, "foods");
        public static final TagKey<Item> FOODS_FRUIT = tag(Registries.ITEM, "foods/fruit");
        public static final TagKey<Item> GEMS = tag(Registries.ITEM, "gems");
        public static final TagKey<Item> GLASS_BLOCKS_COLORLESS = tag(Registries.ITEM, "glass_blocks/colorless");
        public static final TagKey<Item> GLASS_PANES = tag(Registries.ITEM, "glass_panes");
        public static final TagKey<Item> INGOTS_COPPER = tag(Registries.ITEM, "ingots/copper");
        public static final TagKey<Item> INGOTS_IRON = tag(Registries.ITEM, "ingots/iron");
        public static final TagKey<Item> MUSHROOMS = tag(Registries.ITEM, "mushrooms");
        public static final TagKey<Item> NUGGETS_IRON = tag(Registries.ITEM, "nuggets/iron");
        public static final TagKey<Item> ORES = tag(Registries.ITEM, "ores");
        public static final TagKey<Item> ORES_IN_GROUND_DEEPSLATE = tag(Registries.ITEM, "ores_in_ground/deepslate");
        public static final TagKey<Item> ORES_IN_GROUND_NETHERRACK = tag(Registries.ITEM, "ores_in_ground/netherrack");
        public static final TagKey<Item> ORES_IN_GROUND_STONE = tag(Registries.ITEM, "ores_in_ground/stone");
        public static final TagKey<Item> RODS_WOODEN = tag(Registries.ITEM, "rods/wooden");
        public static final TagKey<Item> SEEDS = tag(Registries.ITEM, "seeds");
        public static final TagKey<Item> STORAGE_BLOCKS_REDSTONE = tag(Registries.ITEM, "storage_blocks/redstone");
        public static final TagKey<Item> STRINGS = tag(Registries.ITEM, "strings");
        public static final TagKey<Item> TOOLS_SHEAR = tag(Registries.ITEM, "tools/shear");

        private Items() {
        }
    }

    /**
     * Every key here is in the c namespace. NeoForge's own Tags holds many more such keys and
     * further groups, such as Fluids and EntityTypes, which this stub does not define, so only the
     * names above exist here.
     */
    private static <T> TagKey<T> tag(ResourceKey<? extends Registry<T>> registry, String path) {
        return TagKey.create(registry, ResourceLocation.fromNamespaceAndPath("c", path));
    }
}
