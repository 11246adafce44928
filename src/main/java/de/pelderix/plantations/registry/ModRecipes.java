/*
 * Registers recipe types and serializers for the mod's processing steps. Drying, curing, grinding,
 * fermenting, pressing, extracting and fertilizer blending each pair a RecipeType with a
 * serializer of the same name. Two serializers, quality_shapeless and microbe_shapeless, have no
 * RecipeType registered here, so the recipes they read are found through whatever type their
 * recipe classes return. Both registers must be attached to the mod event bus before datapacks
 * load, because a recipe file's type field is resolved against RECIPE_SERIALIZERS.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.drying.DryingRecipe;
import de.pelderix.plantations.content.extractor.ExtractingRecipe;
import de.pelderix.plantations.content.fermentation.FermentingRecipe;
import de.pelderix.plantations.content.fertilizer.FertilizerBlendRecipe;
import de.pelderix.plantations.content.imo.MicrobeShapelessRecipe;
import de.pelderix.plantations.content.press.PressingRecipe;
import de.pelderix.plantations.content.processing.CuringRecipe;
import de.pelderix.plantations.content.processing.GrindingRecipe;
import de.pelderix.plantations.content.processing.QualityShapelessRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipes {
    private ModRecipes() {
    }

    /**
     * Types are what recipe lookups query. Asking the recipe manager for DRYING returns only
     * recipes whose getType() is this holder's value.
     */
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "plantations");

    /**
     * Serializers decode recipe JSON and sync recipes to clients. A file whose type is
     * plantations:drying is read by DRYING_SERIALIZER.
     */
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "plantations");

    /**
     * RecipeType.simple only supplies a type whose toString is the given id. That id is kept equal
     * to the registered name, here drying.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<DryingRecipe>> DRYING =
            RECIPE_TYPES.register("drying", () -> RecipeType.simple(Plantations.id("drying")));
    /**
     * Serializer::new is passed as a supplier, so the serializer is only constructed when the
     * registry event fires.
     */
    public static final DeferredHolder<RecipeSerializer<?>, DryingRecipe.Serializer> DRYING_SERIALIZER =
            RECIPE_SERIALIZERS.register("drying", DryingRecipe.Serializer::new);

    /**
     * Like drying, each processing step from here on pairs a type and serializer under one shared
     * name.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<CuringRecipe>> CURING =
            RECIPE_TYPES.register("curing", () -> RecipeType.simple(Plantations.id("curing")));
    public static final DeferredHolder<RecipeSerializer<?>, CuringRecipe.Serializer> CURING_SERIALIZER =
            RECIPE_SERIALIZERS.register("curing", CuringRecipe.Serializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<GrindingRecipe>> GRINDING =
            RECIPE_TYPES.register("grinding", () -> RecipeType.simple(Plantations.id("grinding")));
    public static final DeferredHolder<RecipeSerializer<?>, GrindingRecipe.Serializer> GRINDING_SERIALIZER =
            RECIPE_SERIALIZERS.register("grinding", GrindingRecipe.Serializer::new);

    /**
     * Recipe files opt into this serializer by giving plantations:quality_shapeless as their type
     * instead of a vanilla serializer id.
     */
    public static final DeferredHolder<RecipeSerializer<?>, QualityShapelessRecipe.Serializer> QUALITY_SHAPELESS_SERIALIZER =
            RECIPE_SERIALIZERS.register("quality_shapeless", QualityShapelessRecipe.Serializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<FermentingRecipe>> FERMENTING =
            RECIPE_TYPES.register("fermenting", () -> RecipeType.simple(Plantations.id("fermenting")));
    public static final DeferredHolder<RecipeSerializer<?>, FermentingRecipe.Serializer> FERMENTING_SERIALIZER =
            RECIPE_SERIALIZERS.register("fermenting", FermentingRecipe.Serializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<PressingRecipe>> PRESSING =
            RECIPE_TYPES.register("pressing", () -> RecipeType.simple(Plantations.id("pressing")));
    public static final DeferredHolder<RecipeSerializer<?>, PressingRecipe.Serializer> PRESSING_SERIALIZER =
            RECIPE_SERIALIZERS.register("pressing", PressingRecipe.Serializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<ExtractingRecipe>> EXTRACTING =
            RECIPE_TYPES.register("extracting", () -> RecipeType.simple(Plantations.id("extracting")));
    public static final DeferredHolder<RecipeSerializer<?>, ExtractingRecipe.Serializer> EXTRACTING_SERIALIZER =
            RECIPE_SERIALIZERS.register("extracting", ExtractingRecipe.Serializer::new);

    public static final DeferredHolder<RecipeType<?>, RecipeType<FertilizerBlendRecipe>> FERTILIZER_BLEND =
            RECIPE_TYPES.register("fertilizer_blend", () -> RecipeType.simple(Plantations.id("fertilizer_blend")));
    public static final DeferredHolder<RecipeSerializer<?>, FertilizerBlendRecipe.Serializer> FERTILIZER_BLEND_SERIALIZER =
            RECIPE_SERIALIZERS.register("fertilizer_blend", FertilizerBlendRecipe.Serializer::new);

    /**
     * This is likewise only a serializer, chosen when a recipe file's type is
     * plantations:microbe_shapeless.
     */
    public static final DeferredHolder<RecipeSerializer<?>, MicrobeShapelessRecipe.Serializer> MICROBE_SHAPELESS_SERIALIZER =
            RECIPE_SERIALIZERS.register("microbe_shapeless", MicrobeShapelessRecipe.Serializer::new);
}
