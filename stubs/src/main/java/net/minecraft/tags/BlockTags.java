// Stand-in for Minecraft's BlockTags (the real one is not available here).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** The vanilla block tags the mod names, and those the stand-in's tool tiers read. */
public final class BlockTags {
    /**
     * Unlike Minecraft's class, which declares every vanilla block tag, this stub declares only
     * these fourteen keys.
     */
    public static final TagKey<Block> BEE_GROWABLES = tag("bee_growables");
    public static final TagKey<Block> CROPS = tag("crops");
    public static final TagKey<Block> DEEPSLATE_ORE_REPLACEABLES = tag("deepslate_ore_replaceables");
    public static final TagKey<Block> DIRT = tag("dirt");
    public static final TagKey<Block> FIRE = tag("fire");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = tag("incorrect_for_iron_tool");
    public static final TagKey<Block> INCORRECT_FOR_STONE_TOOL = tag("incorrect_for_stone_tool");
    public static final TagKey<Block> LEAVES = tag("leaves");
    public static final TagKey<Block> MAINTAINS_FARMLAND = tag("maintains_farmland");
    public static final TagKey<Block> MINEABLE_WITH_AXE = tag("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = tag("mineable/shovel");
    public static final TagKey<Block> NEEDS_STONE_TOOL = tag("needs_stone_tool");
    public static final TagKey<Block> STONE_ORE_REPLACEABLES = tag("stone_ore_replaceables");

    private BlockTags() {
    }

    public static TagKey<Block> create(ResourceLocation id) {
        return TagKey.create(Registries.BLOCK, id);
    }

    private static TagKey<Block> tag(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }
}
