/*
 * Checks that every item the mod registers can be found in a recipe viewer, either as a recipe
 * result, as an output of a process display, or through an info page. Displays come from
 * ProcessDisplays.all, built from the level's recipe manager. The test then checks that for seven
 * recipe types the number of displays in the matching category equals the number of recipes, and
 * that each type has at least one recipe. It ends with spot checks on the compost soil amendment,
 * the count of pest-control displays and the namespace of an info item.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.compat.viewer.ProcessDisplay;
import de.pelderix.plantations.compat.viewer.ProcessDisplays;
import de.pelderix.plantations.compat.viewer.ViewerCategory;
import de.pelderix.plantations.compat.viewer.ViewerInfo;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Die Fundliste. Jedes Item ist über ein Rezept oder eine Infoseite
 * auffindbar.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class ViewerGameTests {

	private ViewerGameTests() {}

	private static final String EMPTY = "empty_3x3";

	/** Nichts wird gebaut, was man nicht finden kann, und nichts verschwindet auf dem Weg dorthin. */
	@GameTest(template = EMPTY)
	public static void everyItemIsDiscoverable(GameTestHelper helper) {
		ServerLevel level = helper.getLevel();
		RecipeManager recipes = level.getRecipeManager();

		// Was aus Rezepten und Anzeigen herauskommt
		Set<Item> made = new HashSet<>();
		for (RecipeHolder<?> recipe : recipes.getRecipes()) {
			// Only each recipe's primary result item counts; other outputs are reached only
			// through the process displays below.
			made.add(recipe.value().getResultItem(level.registryAccess()).getItem());
		}
		List<ProcessDisplay> displays = ProcessDisplays.all(recipes);
		displays.forEach(d -> d.outputs().forEach(stack -> made.add(stack.getItem())));

		// Items mit Infoseite; jede Seite gehört zu einem bekannten Item
		for (String id : ViewerInfo.TEXTS.keySet()) {
			Item item = ViewerInfo.item(id);
			helper.assertTrue(item != Items.AIR, "info page for an unknown item: " + id);
			made.add(item);
		}

		Set<String> undiscoverable = new TreeSet<>();
		for (DeferredHolder<Item, ? extends Item> holder : ModItems.ITEMS.getEntries()) {
			// Items are compared as registered instances, and the TreeSet sorts the missing paths
			// for the message.
			if (!made.contains(holder.get())) undiscoverable.add(holder.getId().getPath());
		}
		helper.assertTrue(undiscoverable.isEmpty(), "no recipe and no info page: " + undiscoverable);

		// Und nichts ging auf dem Weg dorthin verloren
		int[] expected = {
				recipes.getAllRecipesFor(ModRecipes.DRYING.get()).size(),
				recipes.getAllRecipesFor(ModRecipes.CURING.get()).size(),
				recipes.getAllRecipesFor(ModRecipes.GRINDING.get()).size(),
				recipes.getAllRecipesFor(ModRecipes.FERMENTING.get()).size(),
				recipes.getAllRecipesFor(ModRecipes.PRESSING.get()).size(),
				recipes.getAllRecipesFor(ModRecipes.EXTRACTING.get()).size(),
				recipes.getAllRecipesFor(ModRecipes.FERTILIZER_BLEND.get()).size()
		};
		ViewerCategory[] types = {
				ViewerCategory.DRYING, ViewerCategory.CURING, ViewerCategory.GRINDING,
				ViewerCategory.FERMENTING, ViewerCategory.PRESSING, ViewerCategory.EXTRACTING,
				ViewerCategory.FERTILIZER_BLEND
		};
		for (int i = 0; i < types.length; i++) {
			ViewerCategory type = types[i];
			long shown = displays.stream().filter(d -> d.category() == type).count();
			// For example, three drying recipes need exactly three DRYING displays; two would mean
			// one was dropped and four one was duplicated, and zero recipes fail regardless.
			helper.assertTrue(expected[i] > 0 && shown == expected[i],
					type + ": " + expected[i] + " recipes, " + shown + " shown");
		}
		// The check looks at the first alternative in the first input slot, so compost must come
		// first in that display.
		helper.assertTrue(displays.stream().anyMatch(d -> d.category() == ViewerCategory.SOIL_AMENDMENT
						&& d.inputs().get(0).get(0).is(ModItems.COMPOST.get())),
				"compost shows as a soil amendment");
		// The pest-control category must have exactly five displays, no more and no fewer.
		helper.assertTrue(displays.stream().filter(d -> d.category() == ViewerCategory.PEST_CONTROL).count() == 5,
				"five pest controls");
		// Resolves the info page id "imo_1" to its item and requires that item to be registered
		// under the plantations namespace.
		helper.assertTrue(BuiltInRegistries.ITEM.getKey(ViewerInfo.item("imo_1")).getNamespace().equals("plantations"),
				"info items are ours");
		helper.succeed();
	}
}
