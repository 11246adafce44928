// Stand-in for the game's ItemEnchantmentsPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** Passes when every enchantment predicate matches the stack. */
public record ItemEnchantmentsPredicate(List<EnchantmentPredicate> enchantments) implements ItemSubPredicate {
    public static final Codec<ItemEnchantmentsPredicate> CODEC = EnchantmentPredicate.CODEC.listOf()
            .xmap(ItemEnchantmentsPredicate::new, ItemEnchantmentsPredicate::enchantments);

    public static ItemEnchantmentsPredicate enchantments(List<EnchantmentPredicate> enchantments) {
        return new ItemEnchantmentsPredicate(enchantments);
    }

    @Override
    public boolean matches(ItemStack stack) {
        return enchantments.stream().allMatch(e -> e.matches(stack));
    }
}
