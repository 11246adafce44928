/*
 * A recipe record that holds the parameters of one curing-jar cycle: input, result, cycle length,
 * gain per cycle and cap. Matching tests only the ingredient against the single input item, and
 * the timing is driven entirely by the jar's block entity. The serializer reads these fields from
 * data with defaults and range checks, and sends the same five fields over the network.
 */
package de.pelderix.plantations.content.processing;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.blackmarket.ProcessingMinutes;
import de.pelderix.plantations.registry.ModRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/**
 * Continuous item processing in a curing jar. Cycles run off the block
 * entity’s clock; the recipe itself only defines the parameters of one
 * cycle ({@link #isSpecial} keeps it out of the recipe book).
 */
public record CuringRecipe(
        Ingredient ingredient,
        ItemStack result,
        /** Ticks per cycle. */
        int cycleTicks,
        double gainPerCycle,
        double cap
) implements Recipe<SingleRecipeInput>, ProcessingMinutes {

    /**
     * Cycle length used when cycle_ticks is omitted.
     */
    public static final int DEFAULT_CYCLE = 6000;

    @Override
    public double processingMinutes() {
        // Reports three quarters of one cycle's length, expressed in minutes.
        return cycleTicks * 3 / TICKS_PER_MINUTE / 4.0;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        // Returns a copy so that callers cannot change the stored result. getResultItem below
        // returns the stored stack itself.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // There is no crafting grid, so any size is accepted.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return NonNullList.of(Ingredient.EMPTY, ingredient);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.CURING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.CURING.get();
    }

    public static class Serializer implements RecipeSerializer<CuringRecipe> {

        /**
         * POSITIVE_INT rejects a cycle length of 0, which the jar divides by. gain_per_cycle and
         * cap must lie in 0..1 and default to 0.03 and 1.0. The ingredient must not be empty.
         */
        private static final MapCodec<CuringRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(CuringRecipe::ingredient),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(CuringRecipe::result),
                ExtraCodecs.POSITIVE_INT.optionalFieldOf("cycle_ticks", DEFAULT_CYCLE).forGetter(CuringRecipe::cycleTicks),
                Codec.doubleRange(0, 1).optionalFieldOf("gain_per_cycle", 0.03).forGetter(CuringRecipe::gainPerCycle),
                Codec.doubleRange(0, 1).optionalFieldOf("cap", 1.0).forGetter(CuringRecipe::cap)
        ).apply(i, CuringRecipe::new));

        /**
         * Sends the same fields in record order, with the cycle length as a VarInt. Field order
         * must match the record constructor.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, CuringRecipe> STREAM_CODEC =
                StreamCodec.composite(
                        Ingredient.CONTENTS_STREAM_CODEC, CuringRecipe::ingredient,
                        ItemStack.STREAM_CODEC, CuringRecipe::result,
                        ByteBufCodecs.VAR_INT, CuringRecipe::cycleTicks,
                        ByteBufCodecs.DOUBLE, CuringRecipe::gainPerCycle,
                        ByteBufCodecs.DOUBLE, CuringRecipe::cap,
                        CuringRecipe::new);

        @Override
        public MapCodec<CuringRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, CuringRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
