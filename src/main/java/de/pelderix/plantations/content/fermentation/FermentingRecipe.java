/*
 * Holds a fermenting recipe and decides whether a set of crock items matches it. Input wraps one
 * stack per filled slot. matches first requires as many items as ingredients. It then pairs
 * ingredients with items one to one through augmenting paths in assign, so any order works.
 * Serializer reads recipes from data files with a validating codec and sends them to clients with
 * a stream codec in the same field order as the record.
 */
package de.pelderix.plantations.content.fermentation;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.blackmarket.ProcessingMinutes;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A timed ferment in the fermentation crock: each ingredient is matched by exactly one of the
 * crock's filled slots, in any order, and one batch takes {@code time} ticks at full warmth.
 */
public record FermentingRecipe(
        List<Ingredient> ingredients,
        ItemStack result,
        /** Ticks per run in a mild biome. */
        int time
) implements Recipe<FermentingRecipe.Input>, ProcessingMinutes {

    /** One item per filled slot of the crock. */
    public record Input(List<ItemStack> items) implements RecipeInput {

        @Override
        public ItemStack getItem(int index) {
            // An index outside the list throws from List.get; callers go from 0 to size() - 1.
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }
    }

    @Override
    public double processingMinutes() {
        return time / TICKS_PER_MINUTE;
    }

    @Override
    public boolean isSpecial() {
        // Marked special so vanilla leaves it out of the recipe book handling it gives normal
        // recipes.
        return true;
    }

    /** Shapeless and exact: as many items as ingredients, each ingredient taking a different item. */
    @Override
    public boolean matches(Input input, Level level) {
        // Equal counts mean that once every ingredient has its own item, every item is used too,
        // so no extra item can ride along.
        if (input.size() != ingredients.size()) {
            return false;
        }
        // Each item is owned by at most one ingredient, so one item never serves two ingredients.
        int[] owner = new int[input.size()];
        // -1 marks an item that no ingredient has claimed yet.
        Arrays.fill(owner, -1);
        for (int k = 0; k < ingredients.size(); k++) {
            // Each ingredient gets a fresh seen array, so every search visits an item at most
            // once. Example: A takes wheat or sugar, B only sugar, items [sugar, wheat]. A claims
            // sugar. B then wants sugar, A moves to wheat, and B takes sugar.
            if (!assign(k, input, owner, new boolean[input.size()])) {
                return false;
            }
        }
        return true;
    }

    /** Gives ingredient {@code k} an item, moving earlier ingredients to other items if needed. */
    private boolean assign(int k, Input input, int[] owner, boolean[] seen) {
        for (int i = 0; i < input.size(); i++) {
            if (!seen[i] && ingredients.get(k).test(input.getItem(i))) {
                seen[i] = true;
                // A free item is taken at once; a claimed one is taken only if its owner can move
                // elsewhere. seen stops the recursion from circling, and its depth is bounded by
                // the item count.
                if (owner[i] < 0 || assign(owner[i], input, owner, seen)) {
                    owner[i] = k;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(Input input, HolderLookup.Provider registries) {
        // A copy, so the crafted stack can change without touching the recipe.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        // This is the recipe's own stack, not a copy, so callers must not change it.
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        // A new NonNullList on every call, filled from the record's list.
        NonNullList<Ingredient> list = NonNullList.create();
        list.addAll(ingredients);
        return list;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.FERMENTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.FERMENTING.get();
    }

    public static class Serializer implements RecipeSerializer<FermentingRecipe> {

        /**
         * Data files must give non-empty ingredients, a strictly valid result and a time of at
         * least 1; anything else fails to load.
         */
        private static final MapCodec<FermentingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.listOf().fieldOf("ingredients")
                        .forGetter(FermentingRecipe::ingredients),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(FermentingRecipe::result),
                ExtraCodecs.POSITIVE_INT.fieldOf("time").forGetter(FermentingRecipe::time)
        ).apply(i, FermentingRecipe::new));

        /**
         * Field order here must match the record constructor's order. VAR_INT carries time without
         * the positive check the data codec makes.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, FermentingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), FermentingRecipe::ingredients,
                        ItemStack.STREAM_CODEC, FermentingRecipe::result,
                        ByteBufCodecs.VAR_INT, FermentingRecipe::time,
                        FermentingRecipe::new);

        @Override
        public MapCodec<FermentingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, FermentingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
