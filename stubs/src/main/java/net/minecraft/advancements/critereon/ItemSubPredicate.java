// Stand-in for the game's ItemSubPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import net.minecraft.world.item.ItemStack;

/** A further test of an item predicate, of a registered kind. */
public interface ItemSubPredicate {
    boolean matches(ItemStack stack);

    /** A kind of sub-predicate, written under its name in "predicates". */
    record Type<T extends ItemSubPredicate>(String name) {
    }
}
