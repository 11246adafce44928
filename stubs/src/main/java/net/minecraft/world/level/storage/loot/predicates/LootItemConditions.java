// Stand-in for the game's LootItemConditions (the real one is not available here).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/** The condition types the stand-in knows, registered when this class loads. */
public final class LootItemConditions {
    /**
     * Only these eight types are registered here, while the game has more, such as
     * entity_properties and killed_by_player; NeoForge registers loot_table_id in its own code,
     * not in this class.
     */
    public static final LootItemConditionType INVERTED = register("minecraft:inverted", InvertedLootItemCondition.CODEC);
    public static final LootItemConditionType ANY_OF = register("minecraft:any_of", AnyOfCondition.CODEC);
    public static final LootItemConditionType RANDOM_CHANCE = register("minecraft:random_chance", LootItemRandomChanceCondition.CODEC);
    public static final LootItemConditionType BLOCK_STATE_PROPERTY = register("minecraft:block_state_property",
            LootItemBlockStatePropertyCondition.CODEC);
    public static final LootItemConditionType MATCH_TOOL = register("minecraft:match_tool", MatchTool.CODEC);
    public static final LootItemConditionType LOCATION_CHECK = register("minecraft:location_check", LocationCheck.CODEC);
    public static final LootItemConditionType SURVIVES_EXPLOSION = register("minecraft:survives_explosion", ExplosionCondition.CODEC);
    public static final LootItemConditionType LOOT_TABLE_ID = register("neoforge:loot_table_id", LootTableIdCondition.CODEC);

    private LootItemConditions() {
    }

    private static LootItemConditionType register(String id, MapCodec<? extends LootItemCondition> codec) {
        return Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, ResourceLocation.parse(id), new LootItemConditionType(codec));
    }
}
