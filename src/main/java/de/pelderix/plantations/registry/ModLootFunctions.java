/*
 * Registers four loot item function types under the plantations namespace. Each one wraps a codec,
 * so a loot table naming, for example, plantations:apply_quality is decoded into the matching
 * function object. The FUNCTIONS register must be attached to the mod event bus before loot tables
 * load, or those type ids are unknown and tables using them cannot be decoded.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.content.freshness.StampHarvestFunction;
import de.pelderix.plantations.plant.ApplyGeneticsFunction;
import de.pelderix.plantations.plant.ApplyLandraceFunction;
import de.pelderix.plantations.plant.ApplyQualityFunction;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Loot functions for plant drops: quality ({@link ApplyQualityFunction}),
 * genetics ({@link ApplyGeneticsFunction}) and landrace data
 * ({@link ApplyLandraceFunction}).
 */
public final class ModLootFunctions {

    private ModLootFunctions() {
    }

    /**
     * The registered name becomes the id that loot table JSON gives in its function field.
     * Changing it breaks any table that still names the old id.
     */
    public static final DeferredRegister<LootItemFunctionType<?>> FUNCTIONS =
            DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, "plantations");

    public static final DeferredHolder<LootItemFunctionType<?>,
            LootItemFunctionType<ApplyQualityFunction>> APPLY_QUALITY =
            FUNCTIONS.register("apply_quality",
                    () -> new LootItemFunctionType<>(ApplyQualityFunction.CODEC));

    public static final DeferredHolder<LootItemFunctionType<?>,
            LootItemFunctionType<ApplyGeneticsFunction>> APPLY_GENETICS =
            FUNCTIONS.register("apply_genetics",
                    () -> new LootItemFunctionType<>(ApplyGeneticsFunction.CODEC));

    public static final DeferredHolder<LootItemFunctionType<?>,
            LootItemFunctionType<ApplyLandraceFunction>> APPLY_LANDRACE =
            FUNCTIONS.register("apply_landrace",
                    () -> new LootItemFunctionType<>(ApplyLandraceFunction.CODEC));

    /** Stamps harvest data on drops. */
    public static final DeferredHolder<LootItemFunctionType<?>,
            LootItemFunctionType<StampHarvestFunction>> STAMP_HARVEST =
            FUNCTIONS.register("stamp_harvest",
                    () -> new LootItemFunctionType<>(StampHarvestFunction.CODEC));
}
