// Stand-in for the game's ContextAwarePredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Loot conditions tested on a context built around a player. */
public record ContextAwarePredicate(List<LootItemCondition> conditions) {
    public static final Codec<ContextAwarePredicate> CODEC = LootItemCondition.DIRECT_CODEC.listOf()
            .xmap(ContextAwarePredicate::new, ContextAwarePredicate::conditions);

    public boolean matches(LootContext context) {
        return conditions.stream().allMatch(c -> c.test(context));
    }
}
