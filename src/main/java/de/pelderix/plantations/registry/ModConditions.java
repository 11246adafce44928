/*
 * Registers the condition types that JSON data can name. One is a loot item condition type used
 * inside loot tables. The other two are load-condition codecs that NeoForge evaluates while data
 * files are read, letting entries depend on mod settings.
 */
package de.pelderix.plantations.registry;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.condition.ConfigFlagCondition;
import de.pelderix.plantations.condition.ConfigFlagLootCondition;
import de.pelderix.plantations.condition.PlantEnabledCondition;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Loot condition types and data-load condition codecs; the config flag
 *  condition is registered in both registries. */
public final class ModConditions {

    public static final DeferredRegister<LootItemConditionType> LOOT_CONDITION_TYPES =
        DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, "plantations");

    public static final DeferredRegister<MapCodec<? extends ICondition>> CONDITION_CODECS =
        DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS, "plantations");

    /**
     * This wraps the loot condition's codec, and loot tables refer to it as
     * plantations:config_flag. The data-load condition below uses the same path, which works
     * because the two live in different registries.
     */
    public static final DeferredHolder<LootItemConditionType, LootItemConditionType> CONFIG_FLAG_LOOT =
        LOOT_CONDITION_TYPES.register("config_flag",
            () -> new LootItemConditionType(ConfigFlagLootCondition.CODEC));

    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<ConfigFlagCondition>> CONFIG_FLAG =
        CONDITION_CODECS.register("config_flag", () -> ConfigFlagCondition.CODEC);

    /**
     * The codecs are registered as they are; a JSON condition's type field names this one as
     * plantations:plant_enabled.
     */
    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<PlantEnabledCondition>> PLANT_ENABLED =
        CONDITION_CODECS.register("plant_enabled", () -> PlantEnabledCondition.CODEC);

    private ModConditions() {}
}
