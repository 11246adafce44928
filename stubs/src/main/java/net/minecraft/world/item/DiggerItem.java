// Stand-in for Minecraft's DiggerItem (the real one is not available here).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A mining tool: harvests the blocks of its tag unless its tier is too weak for them. */
public class DiggerItem extends Item {
    private final Tiers tier;
    private final TagKey<Block> blocks;

    public DiggerItem(Tiers tier, TagKey<Block> blocks, Properties properties) {
        super(properties);
        this.tier = tier;
        this.blocks = blocks;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.is(blocks) && !state.is(tier.getIncorrectBlocksForDrops());
    }
}
