/*
 * Provides a shapeless crafting recipe whose result carries the banded mean quality of the
 * ingredients that have a quality value. The Serializer reuses the vanilla shapeless codecs and
 * wraps each decoded ShapelessRecipe in this class, so the recipe's JSON and network formats are
 * those of a plain shapeless recipe. getSerializer returns the registered serializer so that the
 * recipe is written back in that format.
 */
package de.pelderix.plantations.content.processing;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Formloses Rezept, dessen Ergebnis die gemittelte (gebänderte) Qualität
 * aller Zutaten mit Qualitätswert übernimmt.
 */
public class QualityShapelessRecipe extends ShapelessRecipe {

    public QualityShapelessRecipe(ShapelessRecipe base) {
        // Copies group, category, result and ingredients from the decoded recipe; the registry
        // argument is only needed for getResultItem's signature.
        super(base.getGroup(), base.category(), base.getResultItem(RegistryAccess.EMPTY), base.getIngredients());
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = super.assemble(input, registries);
        // Only ingredients that have a QUALITY value count. Example: inputs with 0.8, 0.6 and one
        // without quality give sum 1.4 and n 2, so the mean 0.7 is passed to QualityModel.band.
        double sum = 0;
        int n = 0;
        for (int i = 0; i < input.size(); i++) {
            Float q = input.getItem(i).get(ModMarket.QUALITY.get());
            if (q != null) {
                sum += q;
                n++;
            }
        }
        // With no quality-bearing ingredient, the result keeps what super.assemble produced and
        // gets no quality value.
        if (n > 0) {
            result.set(ModMarket.QUALITY.get(), QualityModel.band(sum / n));
        }
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.QUALITY_SHAPELESS_SERIALIZER.get();
    }

    public static class Serializer implements RecipeSerializer<QualityShapelessRecipe> {

        /**
         * The reverse mapping is the identity because this class is a ShapelessRecipe, so encoding
         * uses the parent codec directly.
         */
        private static final MapCodec<QualityShapelessRecipe> CODEC =
                RecipeSerializer.SHAPELESS_RECIPE.codec().xmap(QualityShapelessRecipe::new, r -> r);
        private static final StreamCodec<RegistryFriendlyByteBuf, QualityShapelessRecipe> STREAM_CODEC =
                RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(QualityShapelessRecipe::new, r -> r);

        @Override
        public MapCodec<QualityShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, QualityShapelessRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
