/*
 * Defines the mortar-and-pestle grinding recipe as a record that relies entirely on
 * ProcessingRecipe's defaults for matching, result copying and ingredients, so one item is taken
 * per batch and only the item type is tested. The nested Serializer supplies a data codec with
 * three required fields and a network stream codec in matching order, and getSerializer and
 * getType return the objects registered in ModRecipes.
 */
package de.pelderix.plantations.content.processing;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.registry.ModRecipes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Grinding in the mortar and pestle: after {@code grinds} turns one item of the ingredient is
 * ground into the result.
 */
public record GrindingRecipe(
        Ingredient ingredient,
        ItemStack result,
        /** Turns of the pestle for one item. */
        int grinds
) implements ProcessingRecipe {

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.GRINDING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.GRINDING.get();
    }

    public static class Serializer implements RecipeSerializer<GrindingRecipe> {

        /**
         * All three fields are required; POSITIVE_INT rejects a grinds of zero or less and
         * CODEC_NONEMPTY refuses an empty ingredient, so such a recipe file fails to parse.
         */
        private static final MapCodec<GrindingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(GrindingRecipe::ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(GrindingRecipe::result),
                ExtraCodecs.POSITIVE_INT.fieldOf("grinds").forGetter(GrindingRecipe::grinds)
        ).apply(i, GrindingRecipe::new));

        /**
         * Pairs are written and read in record order and rebuilt through the canonical
         * constructor, so the order must stay the same on both sides.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, GrindingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC, GrindingRecipe::ingredient,
                        ItemStack.STREAM_CODEC, GrindingRecipe::result,
                        ByteBufCodecs.VAR_INT, GrindingRecipe::grinds,
                        GrindingRecipe::new);

        @Override
        public MapCodec<GrindingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, GrindingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
