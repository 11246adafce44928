// Stand-in for the game's LootItemCondition (the real one is not available here).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.LootContext;

/** A test on a loot context; written with its type id under "condition". */
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec()
            .dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);

    LootItemConditionType getType();

    /** Builds a condition (datagen side). */
    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
