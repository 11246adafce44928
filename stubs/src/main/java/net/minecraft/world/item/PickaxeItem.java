// Stand-in for Minecraft's PickaxeItem (the real one is not available here).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

/** A pickaxe: harvests what is mineable with a pickaxe. */
public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tiers tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_PICKAXE, properties); }
}
