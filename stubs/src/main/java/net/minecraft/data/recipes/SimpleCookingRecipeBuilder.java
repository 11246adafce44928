// Stand-in for Minecraft's SimpleCookingRecipeBuilder (the real one is not available here).
package net.minecraft.data.recipes;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a furnace, blast furnace, smoker or campfire recipe. */
public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Ingredient ingredient;
    private final Item result;
    private final float experience;
    private final int cookingTime;
    private final AbstractCookingRecipe.Factory<?> factory;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private SimpleCookingRecipeBuilder(RecipeCategory category, Ingredient ingredient, ItemLike result, float experience,
            int cookingTime, AbstractCookingRecipe.Factory<?> factory) {
        this.category = category;
        this.ingredient = ingredient;
        this.result = result.asItem();
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.factory = factory;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder(category, ingredient, result, experience, cookingTime, SmeltingRecipe::new);
    }

    public static SimpleCookingRecipeBuilder blasting(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder(category, ingredient, result, experience, cookingTime, BlastingRecipe::new);
    }

    public static SimpleCookingRecipeBuilder smoking(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder(category, ingredient, result, experience, cookingTime, SmokingRecipe::new);
    }

    public static SimpleCookingRecipeBuilder campfireCooking(Ingredient ingredient, RecipeCategory category,
            ItemLike result, float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder(category, ingredient, result, experience, cookingTime,
                CampfireCookingRecipe::new);
    }

    @Override
    public SimpleCookingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        // The cooking book category here comes from the recipe category alone, unlike Minecraft's
        // builder, which picks it from the kind of recipe and the result item; there, for example,
        // every smoking or campfire recipe goes under FOOD.
        CookingBookCategory book = category == RecipeCategory.FOOD ? CookingBookCategory.FOOD
                : category == RecipeCategory.BUILDING_BLOCKS ? CookingBookCategory.BLOCKS : CookingBookCategory.MISC;
        // The group is always the empty string in this stub, unlike Minecraft's builder, which
        // uses the group set through group().
        RecipeBuilder.save(output, id, factory.create("", book, ingredient, new ItemStack(result), experience, cookingTime),
                category, criteria);
    }
}
