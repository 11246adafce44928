/*
 * Defines a recipe keyed by an N/P/K fertilizer mix instead of item slots. It matches when the
 * input's mix equals this recipe's mix and gives a copy of the stored result. Its serializer reads
 * the mix from "parts" and the stack from "result" in data files, and sends both to clients.
 */
package de.pelderix.plantations.content.fertilizer;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.registry.ModRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * A fertilizer blend: matches any input carrying exactly this recipe's mix and
 * yields a copy of the result stack.
 */
public record FertilizerBlendRecipe(FertilizerMix mix, ItemStack result) implements Recipe<FertilizerBlendRecipe.Parts> {

    /** The recipe input, reduced to its mix. */
    public record Parts(FertilizerMix mix) implements RecipeInput {
        /**
         * Parts exposes no item slots: size is 0 and every index returns the empty stack.
         */
        @Override public ItemStack getItem(int i) { return ItemStack.EMPTY; }
        @Override public int size() { return 0; }
        /**
         * With size 0, the default isEmpty would report true, and the recipe manager skips empty
         * inputs, so it is forced to false.
         */
        @Override public boolean isEmpty() { return false; }
    }

    @Override
    public boolean matches(Parts parts, Level level) {
        // Record equality compares the clamped n, p and k, so an input of (1,1,1) matches a recipe
        // whose parts equal FertilizerMix.DEFAULT.
        return mix.equals(parts.mix());
    }

    @Override
    public ItemStack assemble(Parts parts, HolderLookup.Provider registries) {
        // A copy is returned so the caller can change its result without touching the recipe's
        // stored stack.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The recipe is not laid out in a grid, so any size fits.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public boolean isSpecial() {
        return true; // kept out of the recipe book
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.FERTILIZER_BLEND_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.FERTILIZER_BLEND.get();
    }

    public static class Serializer implements RecipeSerializer<FertilizerBlendRecipe> {
        /**
         * The intRange codecs reject data-file values outside 0..4 instead of clamping them.
         */
        private static final MapCodec<FertilizerBlendRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                FertilizerMix.CODEC.fieldOf("parts").forGetter(FertilizerBlendRecipe::mix),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(FertilizerBlendRecipe::result)
        ).apply(i, FertilizerBlendRecipe::new));
        /**
         * Values read from the network are plain varints and are limited only by FertilizerMix's
         * clamping constructor.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, FertilizerBlendRecipe> STREAM_CODEC = StreamCodec.composite(
                FertilizerMix.STREAM_CODEC, FertilizerBlendRecipe::mix,
                ItemStack.STREAM_CODEC, FertilizerBlendRecipe::result,
                FertilizerBlendRecipe::new
        );

        @Override
        public MapCodec<FertilizerBlendRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, FertilizerBlendRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
