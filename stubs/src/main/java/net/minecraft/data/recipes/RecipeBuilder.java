// Stand-in for Minecraft's RecipeBuilder (the real one is not available here).
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

import java.util.Map;

/** A builder of one recipe with its unlock criteria. */
public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    Item getResult();

    void save(RecipeOutput output, ResourceLocation id);

    /** Saves under the result item's id. */
    default void save(RecipeOutput output) {
        save(output, getDefaultRecipeId(getResult()));
    }

    static ResourceLocation getDefaultRecipeId(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem());
    }

    static CraftingBookCategory determineBookCategory(RecipeCategory category) {
        return switch (category) {
            case BUILDING_BLOCKS -> CraftingBookCategory.BUILDING;
            case TOOLS, COMBAT -> CraftingBookCategory.EQUIPMENT;
            case REDSTONE -> CraftingBookCategory.REDSTONE;
            default -> CraftingBookCategory.MISC;
        };
    }

    /**
     * Hands the recipe to the output with an advancement (recipes/&lt;category&gt;/&lt;id path&gt;) that
     * any of the criteria grants; a recipe without criteria can't be unlocked and is refused.
     */
    static void save(RecipeOutput output, ResourceLocation id, Recipe<?> recipe, RecipeCategory category,
            Map<String, Criterion<?>> criteria) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        Advancement.Builder advancement = output.advancement();
        criteria.forEach(advancement::addCriterion);
        output.accept(id, recipe, advancement.build(id.withPrefix("recipes/" + category.getFolderName() + "/")));
    }
}
