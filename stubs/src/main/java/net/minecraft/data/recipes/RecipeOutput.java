// Stand-in for Minecraft's RecipeOutput (the real one is not available here).
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

import javax.annotation.Nullable;
import java.util.Arrays;
import java.util.stream.Stream;

/** Receives the finished recipes of a {@link RecipeProvider}. */
public interface RecipeOutput {
    /** A fresh builder for a recipe's unlock advancement. */
    Advancement.Builder advancement();

    /** Takes a recipe under its id, with its unlock advancement (or null) and load conditions. */
    void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... conditions);

    /** An output that adds the given conditions to every recipe it passes on to this one. */
    default RecipeOutput withConditions(ICondition... conditions) {
        RecipeOutput parent = this;
        return new RecipeOutput() {
            @Override
            public Advancement.Builder advancement() {
                return parent.advancement();
            }

            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... more) {
                parent.accept(id, recipe, advancement,
                        Stream.concat(Arrays.stream(conditions), Arrays.stream(more)).toArray(ICondition[]::new));
            }
        };
    }
}
