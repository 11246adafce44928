/*
 * Extends shapeless crafting so that the crafted result keeps a microbe profile. The serializer
 * decodes and sends the plain shapeless recipe format through the vanilla codecs and wraps each
 * result with the copy constructor, so recipe files look like ordinary shapeless recipes. assemble
 * builds the normal result and then stamps it with the first profile found among the crafting
 * slots.
 */
package de.pelderix.plantations.content.imo;

import com.mojang.serialization.MapCodec;

import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * A shapeless crafting recipe whose result carries the {@link ModComponents#MICROBES}
 * profile of the first ingredient that holds one.
 */
public class MicrobeShapelessRecipe extends ShapelessRecipe {
    public MicrobeShapelessRecipe(ShapelessRecipe base) {
        // ShapelessRecipe's result lookup does not use its registry argument, so an empty access
        // is enough to copy the result.
        super(base.getGroup(), base.category(), base.getResultItem(RegistryAccess.EMPTY), base.getIngredients());
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = super.assemble(input, registries);
        // Slots are scanned in order and the first profile wins. Example: slot 2 holding profile A
        // and slot 5 holding profile B gives A.
        for (int i = 0; i < input.size(); i++) {
            ResourceKey<MicrobeProfile> profile = input.getItem(i).get(ModComponents.MICROBES.get());
            if (profile != null) {
                // Overwrites any profile the base result already carried.
                result.set(ModComponents.MICROBES.get(), profile);
                break;
            }
        }
        return result;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Pointing at this serializer lets the recipe be written and synced as this class instead
        // of as a plain shapeless recipe.
        return ModRecipes.MICROBE_SHAPELESS_SERIALIZER.get();
    }

    /** Carries the plain shapeless format: same data, this class's {@link MicrobeShapelessRecipe#assemble}. */
    public static class Serializer implements RecipeSerializer<MicrobeShapelessRecipe> {
        /**
         * The reverse mapping is the identity because this class is a ShapelessRecipe, so encoding
         * writes the ordinary shapeless data.
         */
        private static final MapCodec<MicrobeShapelessRecipe> CODEC = RecipeSerializer.SHAPELESS_RECIPE.codec()
                .xmap(MicrobeShapelessRecipe::new, recipe -> recipe);

        private static final StreamCodec<RegistryFriendlyByteBuf, MicrobeShapelessRecipe> STREAM_CODEC =
                RecipeSerializer.SHAPELESS_RECIPE.streamCodec().map(MicrobeShapelessRecipe::new, recipe -> recipe);

        @Override
        public MapCodec<MicrobeShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MicrobeShapelessRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
