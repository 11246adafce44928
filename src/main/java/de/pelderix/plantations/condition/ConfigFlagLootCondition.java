/*
 * Loot predicate that passes exactly when its flag is on and ignores the loot context entirely.
 * `of` supplies a builder for use where loot tables are built in code. `getType` links the
 * condition to its registered type through `ModConditions`.
 */
package de.pelderix.plantations.condition;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.registry.ModConditions;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

/**
 * Loot condition on a {@link ConfigFlag} — the loot counterpart of
 * {@link ConfigFlagCondition}.
 */
public record ConfigFlagLootCondition(ConfigFlag flag) implements LootItemCondition {

    public static final MapCodec<ConfigFlagLootCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ConfigFlag.CODEC.fieldOf("flag").forGetter(ConfigFlagLootCondition::flag)
    ).apply(i, ConfigFlagLootCondition::new));

    /**
     * The lambda is the builder's single build method; each build creates a new condition for the
     * same flag.
     */
    public static Builder of(ConfigFlag flag) {
        return () -> new ConfigFlagLootCondition(flag);
    }

    @Override
    public LootItemConditionType getType() {
        // The registry holder is read at call time, so the type is not resolved when this class
        // loads.
        return ModConditions.CONFIG_FLAG_LOOT.get();
    }

    @Override
    public boolean test(LootContext context) {
        return flag.isEnabled();
    }
}
