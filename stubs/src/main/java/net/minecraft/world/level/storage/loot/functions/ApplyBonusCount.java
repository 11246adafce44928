// Stand-in for the game's ApplyBonusCount (the real one is not available here).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Adds drops for the tool's level of an enchantment: "uniform" adds 0..level*multiplier,
 * "ore_drops" multiplies the count by 1 + max(0, 0..level+1 - 1).
 */
public class ApplyBonusCount extends LootItemConditionalFunction {
    public static final MapCodec<ApplyBonusCount> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(ResourceKey.codec(Registries.ENCHANTMENT).fieldOf("enchantment").forGetter(f -> f.enchantment))
            .and(Codec.STRING.fieldOf("formula").forGetter(f -> f.formula))
            .and(Codec.INT.optionalFieldOf("bonusMultiplier", 1).forGetter(f -> f.multiplier))
            .apply(i, ApplyBonusCount::new));

    private final ResourceKey<Enchantment> enchantment;
    private final String formula;
    private final int multiplier;

    ApplyBonusCount(List<LootItemCondition> conditions, ResourceKey<Enchantment> enchantment, String formula, int multiplier) {
        super(conditions);
        this.enchantment = enchantment;
        this.formula = formula;
        this.multiplier = multiplier;
    }

    public static Builder<?> addUniformBonusCount(Holder<Enchantment> enchantment) {
        return simpleBuilder(c -> new ApplyBonusCount(c, enchantment.unwrapKey().orElseThrow(), "uniform", 1));
    }

    public static Builder<?> addOreBonusCount(Holder<Enchantment> enchantment) {
        return simpleBuilder(c -> new ApplyBonusCount(c, enchantment.unwrapKey().orElseThrow(), "ore_drops", 1));
    }

    @Override
    public LootItemFunctionType<ApplyBonusCount> getType() {
        return LootItemFunctions.APPLY_BONUS;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        if (tool == null) {
            return stack;
        }
        Holder<Enchantment> holder = context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment);
        int level = EnchantmentHelper.getItemEnchantmentLevel(holder, tool);
        if (level > 0) {
            // Any formula other than "ore_drops" counts as uniform here. The game knows a third,
            // binomial formula, names its formulas with namespaced ids and keeps the multiplier
            // under "parameters".
            if (formula.equals("ore_drops")) {
                int bonus = Math.max(0, context.getRandom().nextInt(level + 2) - 1);
                stack.setCount(stack.getCount() * (bonus + 1));
            } else {
                stack.setCount(stack.getCount() + context.getRandom().nextInt(level * multiplier + 1));
            }
        }
        return stack;
    }
}
