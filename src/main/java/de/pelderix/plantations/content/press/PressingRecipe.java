/*
 * Defines a pressing recipe as a record that takes ProcessingRecipe's defaults for result copying,
 * ingredient listing and recipe-book hiding, and overrides only the match test, so the input stack
 * must also hold count items. The nested Serializer reads the recipe from data with a map codec,
 * where count defaults to 1 and heated to false, and sends it to clients with a stream codec in
 * the same field order. getSerializer and getType return the objects registered in ModRecipes, so
 * those must exist before any pressing recipe is loaded.
 */
package de.pelderix.plantations.content.press;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.content.processing.ProcessingRecipe;
import de.pelderix.plantations.registry.ModRecipes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Pressing: {@code count} items of the ingredient become the result after {@code presses} pulls
 * of the handle; a heated recipe needs hot plates under the press.
 */
public record PressingRecipe(
        Ingredient ingredient,
        /** Items taken per pressing; a smaller stack does not match. */
        int count,
        ItemStack result,
        int presses,
        boolean heated
) implements ProcessingRecipe {

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // The ingredient is tested first, then the stack size: with count 3, a stack of 2 matching
        // items fails and a stack of 5 matches.
        return ingredient.test(input.item()) && input.item().getCount() >= count;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.PRESSING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.PRESSING.get();
    }

    public static class Serializer implements RecipeSerializer<PressingRecipe> {

        /**
         * count and heated may be left out and fall back to 1 and false; POSITIVE_INT rejects a
         * count or presses of zero or less, and CODEC_NONEMPTY refuses an empty ingredient, so
         * such a recipe file fails to parse.
         */
        private static final MapCodec<PressingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(PressingRecipe::ingredient),
                ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1).forGetter(PressingRecipe::count),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(PressingRecipe::result),
                ExtraCodecs.POSITIVE_INT.fieldOf("presses").forGetter(PressingRecipe::presses),
                Codec.BOOL.optionalFieldOf("heated", false).forGetter(PressingRecipe::heated)
        ).apply(i, PressingRecipe::new));

        /**
         * The composite writes and reads the five pairs in this order and rebuilds the record
         * through its canonical constructor, so reordering a pair changes the format on both
         * server and client.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, PressingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC, PressingRecipe::ingredient,
                        ByteBufCodecs.VAR_INT, PressingRecipe::count,
                        ItemStack.STREAM_CODEC, PressingRecipe::result,
                        ByteBufCodecs.VAR_INT, PressingRecipe::presses,
                        ByteBufCodecs.BOOL, PressingRecipe::heated,
                        PressingRecipe::new);

        @Override
        public MapCodec<PressingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, PressingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
