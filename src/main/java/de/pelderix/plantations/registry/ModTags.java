/*
 * Declares the item and block tag keys that the soil, crop and mineral code matches stacks and
 * blocks against. Some keys are in the shared c namespace and the rest are in plantations. A
 * TagKey only names a tag; which entries belong to it comes from tag data loaded with the data
 * packs, so an empty tag matches nothing. The two private helpers build c-namespace keys, and each
 * constant is created once during class initialisation.
 */
package de.pelderix.plantations.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Item and block tags used by Plantations, in its own and the shared c: namespace. */
public final class ModTags {
    /**
     * Built through common, so the id is c:seeds/cannabis and other content tagged under the
     * shared namespace matches it too.
     */
    public static final TagKey<Item> SEEDS_CANNABIS = common("seeds/cannabis");
    public static final TagKey<Item> CROPS_CANNABIS = common("crops/cannabis");
    public static final TagKey<Item> SEEDS_OPIUM_POPPY = common("seeds/opium_poppy");
    public static final TagKey<Item> SEEDS_COCA = common("seeds/coca");
    public static final TagKey<Item> SEEDS_DATURA = common("seeds/datura");
    /**
     * Created directly under the plantations namespace, so only tag files in that namespace feed
     * it.
     */
    public static final TagKey<Item> DRIED_PSILOCYBE =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "dried_psilocybe"));
    public static final TagKey<Item> SMOKABLE =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "smokable"));
    /**
     * A block tag, so its entries are blocks and it can be matched against blocks, not item
     * stacks.
     */
    public static final TagKey<Block> PRESS_HEAT_SOURCES =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "press_heat_sources"));
    public static final TagKey<Item> STEAMABLE =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "steamable"));
    public static final TagKey<Item> CROPS_RICE = common("crops/rice");
    // mulch layers that can be spread on soil
    public static final TagKey<Item> MULCH_LEAF =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "mulch/leaf"));
    public static final TagKey<Item> MULCH_STRAW =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "mulch/straw"));
    // fertilizer inputs, grouped by the nutrient they supply
    public static final TagKey<Item> NITROGEN_SOURCES =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "fertilizer_inputs/nitrogen"));
    public static final TagKey<Item> PHOSPHORUS_SOURCES =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "fertilizer_inputs/phosphorus"));
    public static final TagKey<Item> POTASSIUM_SOURCES =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "fertilizer_inputs/potassium"));
    // fertilizer minerals and their ores
    public static final TagKey<Item> DUSTS_SALTPETER = common("dusts/saltpeter");
    public static final TagKey<Item> GEMS_APATITE = common("gems/apatite");
    public static final TagKey<Item> DUSTS_POTASH = common("dusts/potash");
    public static final TagKey<Item> DUSTS_SULFUR = common("dusts/sulfur");
    public static final TagKey<Item> DUSTS_WOOD_ASH = common("dusts/wood_ash");
    /**
     * The ore keys are block tags built with commonBlock, so they name mineral blocks, while the
     * dust and gem keys above name items.
     */
    public static final TagKey<Block> ORES_SALTPETER = commonBlock("ores/saltpeter");
    public static final TagKey<Block> ORES_APATITE = commonBlock("ores/apatite");
    public static final TagKey<Block> ORES_POTASH = commonBlock("ores/potash");
    public static final TagKey<Block> ORES_SULFUR = commonBlock("ores/sulfur");

    public static final TagKey<Item> YOUNG_SHOOTS =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "young_shoots"));
    public static final TagKey<Item> OHN_HERBS =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "ohn_herbs"));
    public static final TagKey<Item> WEED_REPELLENTS =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "weed_repellents"));
    /**
     * SoilBlock reads this tag only after applying the item's amendment, and uses it just to
     * report when the soil refuses the fungi.
     */
    public static final TagKey<Item> MYCORRHIZAL_INOCULANTS =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "mycorrhizal_inoculants"));
    // compost tea ingredients
    public static final TagKey<Item> TEA_BASES =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "compost_tea/bases"));
    public static final TagKey<Item> TEA_SUGARS =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "compost_tea/sugars"));
    public static final TagKey<Item> IMO_BAITS =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "imo_baits"));
    public static final TagKey<Block> RICH_SOILS =
            BlockTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "rich_soils"));

    /**
     * Written inline rather than through common, but it lands in the same c namespace as
     * c:tools/knife.
     */
    public static final TagKey<Item> KNIVES = ItemTags.create(
            ResourceLocation.fromNamespaceAndPath("c", "tools/knife"));
    public static final TagKey<Item> MANURE =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("plantations", "manure"));

    // item tag in the shared c: namespace
    private static TagKey<Item> common(String path) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", path));
    }

    private static TagKey<Block> commonBlock(String path) {
        return BlockTags.create(ResourceLocation.fromNamespaceAndPath("c", path));
    }

    /**
     * The class only holds constants and is never instantiated.
     */
    private ModTags() {}
}
