// Stand-in for NeoForge's LootTableIdCondition (the real one is not available here).
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;

/** Passes when the loot was asked for from the table of this id. */
public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
    public static final MapCodec<LootTableIdCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.fieldOf("loot_table_id").forGetter(LootTableIdCondition::targetLootTableId)
    ).apply(i, LootTableIdCondition::new));

    public static LootItemCondition.Builder builder(ResourceLocation id) {
        return () -> new LootTableIdCondition(id);
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.LOOT_TABLE_ID;
    }

    @Override
    public boolean test(LootContext context) {
        return context.getQueriedLootTableId().equals(targetLootTableId);
    }
}
