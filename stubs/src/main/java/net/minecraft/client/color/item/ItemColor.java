// Stand-in for Mojang's ItemColor (the real one is not available here).
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** The tint (ARGB) of one layer of an item's model. */
@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
