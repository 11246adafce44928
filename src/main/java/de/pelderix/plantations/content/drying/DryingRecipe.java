/*
 * Recipe data for the drying rack: an ingredient, a result stack and a base drying time in ticks.
 * The map codec reads it from recipe JSON, requiring a non-empty ingredient and a drying_time of
 * at least 1. The stream codec sends the same three fields to clients in the same order. The
 * drying time is also reported in minutes through ProcessingMinutes.
 */
package de.pelderix.plantations.content.drying;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.blackmarket.ProcessingMinutes;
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

/**
 * Drying on the drying rack: one item of the ingredient becomes the result after
 * {@code dryingTime} ticks, stretched by humidity and rain (see DryingModel).
 */
public record DryingRecipe(
        Ingredient ingredient,
        ItemStack result,
        /** Ticks to dry in a neutral climate. */
        int dryingTime
) implements ProcessingRecipe, ProcessingMinutes {

    @Override
    public double processingMinutes() {
        // For example, 1200 ticks is one minute of labour.
        return dryingTime / TICKS_PER_MINUTE;
    }

    /**
     * The serializer and type come from the ModRecipes registrations, which is how recipe lookups
     * for the drying rack find this record.
     */
    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.DRYING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.DRYING.get();
    }

    public static class Serializer implements RecipeSerializer<DryingRecipe> {

        /**
         * POSITIVE_INT rejects zero and negative values, so a recipe with "drying_time": 0 fails
         * to load. STRICT_CODEC applies the stricter item stack checks to the result.
         */
        private static final MapCodec<DryingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(DryingRecipe::ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(DryingRecipe::result),
                ExtraCodecs.POSITIVE_INT.fieldOf("drying_time").forGetter(DryingRecipe::dryingTime)
        ).apply(i, DryingRecipe::new));

        /**
         * The field order matches the record's constructor, so decoding rebuilds the fields in
         * place; VAR_INT keeps small tick counts short on the wire.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, DryingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC, DryingRecipe::ingredient,
                        ItemStack.STREAM_CODEC, DryingRecipe::result,
                        ByteBufCodecs.VAR_INT, DryingRecipe::dryingTime,
                        DryingRecipe::new);

        @Override
        public MapCodec<DryingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, DryingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
