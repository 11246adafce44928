// Stand-in for the game's EnchantmentPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Tests the level of one enchantment on a stack. */
public record EnchantmentPredicate(Holder<Enchantment> enchantment, MinMaxBounds.Ints level) {
    /**
     * Here enchantments must be one id; in Minecraft the field is optional and may be an id, a
     * list or a tag.
     */
    public static final Codec<EnchantmentPredicate> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryFixedCodec.create(Registries.ENCHANTMENT).fieldOf("enchantments").forGetter(EnchantmentPredicate::enchantment),
            MinMaxBounds.Ints.CODEC.optionalFieldOf("levels", MinMaxBounds.Ints.ANY).forGetter(EnchantmentPredicate::level)
    ).apply(i, EnchantmentPredicate::new));

    public boolean matches(ItemStack stack) {
        int found = EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack);
        return found > 0 && level.matches(found);
    }
}
