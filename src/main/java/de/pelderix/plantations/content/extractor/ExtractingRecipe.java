/*
 * Recipe data for the extractor: a minimum count of an ingredient, the result and the work time in
 * ticks. matches needs both the ingredient and at least count items in the single input stack. So
 * when several recipes share an input, only those whose count the stack reaches will match. The
 * codec and the stream codec carry the same four fields, with count defaulting to 1 in JSON.
 */
package de.pelderix.plantations.content.extractor;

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
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Extraction: {@code count} items of the ingredient become the result after {@code time} ticks
 * of powered work. All recipes of one input are its tiers, ordered by count.
 */
public record ExtractingRecipe(
        Ingredient ingredient,
        /** Items taken per extraction. */
        int count,
        ItemStack result,
        /** Ticks of work. */
        int time
) implements ProcessingRecipe, ProcessingMinutes {

    @Override
    public double processingMinutes() {
        // Converts the work ticks into minutes for ProcessingMinutes.
        return time / TICKS_PER_MINUTE;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        // E.g. with count 16, a stack of 10 does not match, while 16 or more do; taking the items
        // out is left to the caller.
        return ingredient.test(input.item()) && input.item().getCount() >= count;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.EXTRACTING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.EXTRACTING.get();
    }

    public static class Serializer implements RecipeSerializer<ExtractingRecipe> {

        /**
         * A missing "count" means one item per extraction. POSITIVE_INT rejects zero or negative
         * count and time values when loading.
         */
        private static final MapCodec<ExtractingRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(ExtractingRecipe::ingredient),
                ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1).forGetter(ExtractingRecipe::count),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(ExtractingRecipe::result),
                ExtraCodecs.POSITIVE_INT.fieldOf("time").forGetter(ExtractingRecipe::time)
        ).apply(i, ExtractingRecipe::new));

        /**
         * The count is synced as well, so clients know each tier's size; the field order matches
         * the record's constructor.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, ExtractingRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC, ExtractingRecipe::ingredient,
                        ByteBufCodecs.VAR_INT, ExtractingRecipe::count,
                        ItemStack.STREAM_CODEC, ExtractingRecipe::result,
                        ByteBufCodecs.VAR_INT, ExtractingRecipe::time,
                        ExtractingRecipe::new);

        @Override
        public MapCodec<ExtractingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ExtractingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
