// Stand-in for Minecraft's ItemEnchantments (the real one is not available here).
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;

/** The enchantments on a stack with their levels. */
public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.entrySet().stream().filter(e -> e.getKey().is(enchantment.unwrapKey().orElseThrow())).mapToInt(Map.Entry::getValue).findFirst().orElse(0);
    }
}
