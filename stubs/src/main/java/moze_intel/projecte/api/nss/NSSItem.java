// Stand-in for ProjectE's item stack key (the real one is not available here).
package moze_intel.projecte.api.nss;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** An item as an EMC key; equal for the same item. */
public record NSSItem(Item item) implements NormalizedSimpleStack {

    public static NSSItem createItem(ItemLike item) {
        return new NSSItem(item.asItem());
    }
}
