// Stand-in for Minecraft's Tiers (the real one is not available here).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Tool materials the stand-in's tools are made of: each names the blocks it is too weak to harvest. */
public enum Tiers {
    STONE(BlockTags.INCORRECT_FOR_STONE_TOOL),
    IRON(BlockTags.INCORRECT_FOR_IRON_TOOL);

    private final TagKey<Block> incorrectBlocksForDrops;

    Tiers(TagKey<Block> incorrectBlocksForDrops) { this.incorrectBlocksForDrops = incorrectBlocksForDrops; }

    public TagKey<Block> getIncorrectBlocksForDrops() { return incorrectBlocksForDrops; }
}
