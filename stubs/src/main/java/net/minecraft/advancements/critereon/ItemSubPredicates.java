// Stand-in for the game's ItemSubPredicates (the real one is not available here).
package net.minecraft.advancements.critereon;

/** The item sub-predicate kinds the stand-in knows. */
public final class ItemSubPredicates {
    public static final ItemSubPredicate.Type<ItemEnchantmentsPredicate> ENCHANTMENTS = new ItemSubPredicate.Type<>("minecraft:enchantments");

    private ItemSubPredicates() {
    }
}
