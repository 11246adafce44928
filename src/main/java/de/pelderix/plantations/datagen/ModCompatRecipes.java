/*
 * Generates JSON recipes that load only when another mod is present: crushing, mixing, crafting,
 * cutting, cooking, pot crop, pot soil, enriching and cloche recipes. run builds each recipe as a
 * Gson tree from small static builders (item, tag, result, chance, harvest). It passes each tree
 * to a helper for that recipe type, which adds load conditions and reshapes the drop entries. save
 * then schedules a write to the id compat/<modid>/<path> built by Plantations.id. Pending writes
 * go into a shared list that run clears first and joins at the end, so one instance must not run
 * twice at once.
 */
package de.pelderix.plantations.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.pelderix.plantations.Plantations;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class ModCompatRecipes implements DataProvider {
	/**
	 * Turns recipe ids into JSON file paths under the data pack's recipe directory.
	 */
	private final PackOutput.PathProvider recipes;
	/**
	 * Holds the futures of every save made during the current run. run joins them, so the provider
	 * finishes only after every file is written.
	 */
	private final List<CompletableFuture<?>> writes = new ArrayList<>();

	public ModCompatRecipes(PackOutput output) {
		recipes = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
	}

	@Override
	public CompletableFuture<?> run(CachedOutput cache) {
		// Clearing drops futures from an earlier run, so the returned allOf waits only on this
		// run's writes.
		writes.clear();

		// Chance results keep their probability as a chance field inside the result object, and
		// crushing passes that through unchanged. Wheat always gives one bran, plus a 25% chance
		// of another bran and a 25% chance of one wheat seed.
		crushing(cache, "wheat_bran", tag("c:crops/wheat"), 150,
				result("plantations:wheat_bran", 1),
				chance("plantations:wheat_bran", 1, .25f),
				chance("minecraft:wheat_seeds", 1, .25f));
		crushing(cache, "wood_ash", item("minecraft:charcoal"), 150,
				result("plantations:wood_ash", 2),
				chance("plantations:wood_ash", 1, .5f));
		// Each row is ore block, dropped material and stone byproduct. For saltpeter_ore this
		// writes crushing/saltpeter_ore, giving 3 saltpeter, a 50% extra saltpeter, a 75%
		// experience nugget and a 12.5% cobblestone.
		for (var ore : new String[][] {
				{ "saltpeter_ore", "saltpeter", "minecraft:cobblestone" },
				{ "deepslate_saltpeter_ore", "saltpeter", "minecraft:cobbled_deepslate" },
				{ "apatite_ore", "apatite", "minecraft:cobblestone" },
				{ "deepslate_apatite_ore", "apatite", "minecraft:cobbled_deepslate" },
				{ "potash_ore", "potash", "minecraft:cobblestone" },
				{ "deepslate_potash_ore", "potash", "minecraft:cobbled_deepslate" },
				{ "nether_sulfur_ore", "sulfur", "minecraft:netherrack" } }) {
			crushing(cache, ore[0], item("plantations:" + ore[0]), 250,
					result("plantations:" + ore[1], 3),
					chance("plantations:" + ore[1], 1, .5f),
					chance("create:experience_nugget", 1, .75f),
					chance(ore[2], 1, .125f));
		}

		// Ratios come from repeating the tag helpers. Grow fertilizer takes three nitrogen, one
		// phosphorus and one potassium input; bloom fertilizer takes one, two and three. Each
		// gives 2.
		mixing(cache, "grow_fertilizer", List.of(n(), n(), n(), p(), k()),
				result("plantations:grow_fertilizer", 2));
		mixing(cache, "bloom_fertilizer", List.of(n(), p(), p(), k(), k(), k()),
				result("plantations:bloom_fertilizer", 2));

		// The plant argument adds a plant_enabled condition, so these recipes need that plant
		// enabled as well as the farmersdelight mod.
		cutting(cache, "dried_poppy_pod", "opium_poppy", item("plantations:dried_poppy_pod"),
				result("plantations:opium_poppy_seeds", 3),
				chance("plantations:opium_poppy_seeds", 1, .5f));
		cutting(cache, "datura_pod", "datura", item("plantations:datura_pod"),
				result("plantations:datura_seeds", 2));
		// A null container leaves the container key out; coca tea instead names a glass bottle.
		cooking(cache, "poppy_seed_cake", "opium_poppy",
				List.of(tag("c:seeds/opium_poppy"), tag("c:seeds/opium_poppy"), tag("c:crops/wheat"),
						tag("c:crops/wheat"), item("minecraft:sugar"), tag("c:eggs")),
				result("plantations:poppy_seed_cake", 2), null, "meals");
		cooking(cache, "coca_tea", "coca",
				List.of(item("plantations:dried_coca_leaves"), item("plantations:dried_coca_leaves")),
				result("plantations:coca_tea", 1), "minecraft:glass_bottle", "drinks");

		// These pot crops pass a null input, so potRecipe writes no input key. harvest gives the
		// main drop a quality component of 0.5 and, with no chance field, a chance of 1.
		pot(cache, "cannabis", "plantations:cannabis", null, 3600, "cannabis",
				harvest("plantations:fresh_cannabis_bud", 2),
				chance("plantations:cannabis_fan_leaf", 1, .5f),
				chance("plantations:hemp_fiber", 1, .5f),
				chance("plantations:cannabis_seeds", 1, .25f));
		pot(cache, "opium_poppy", "plantations:opium_poppy", null, 3000, "opium_poppy",
				harvest("plantations:dried_poppy_pod", 1),
				chance("plantations:opium_poppy_seeds", 2, .5f),
				chance("plantations:poppy_petals_red", 1, .5f));
		pot(cache, "coca", "plantations:coca", null, 4800, "coca",
				harvest("plantations:fresh_coca_leaves", 3),
				chance("plantations:coca_drupes", 1, .25f));
		pot(cache, "khat", "plantations:khat", null, 6000, "khat",
				harvest("plantations:khat_bundle", 1),
				chance("plantations:khat_cutting", 1, .1f));
		pot(cache, "salvia", "plantations:salvia", null, 3600, "salvia",
				harvest("plantations:fresh_salvia_leaf", 2),
				chance("plantations:salvia_cutting", 1, .1f));
		pot(cache, "datura", "plantations:datura", null, 1800, "datura",
				harvest("plantations:datura_pod", 1),
				chance("plantations:datura_leaf", 1, .5f),
				chance("plantations:datura_seeds", 1, .5f));
		// Each row names a species and what the pot takes. A spore_print row builds a
		// neoforge:components ingredient that matches a spore print only when its
		// plantations:species component equals the species. semilanceata uses a plain item
		// instead.
		for (var mushroom : new String[][] {
				{ "cubensis", "spore_print" },
				{ "cyanescens", "spore_print" },
				{ "semilanceata", "fresh_semilanceata" } }) {
			JsonObject input;
			if (mushroom[1].equals("spore_print")) {
				input = new JsonObject();
				input.addProperty("type", "neoforge:components");
				input.addProperty("items", "plantations:spore_print");
				JsonObject components = new JsonObject();
				components.addProperty("plantations:species", mushroom[0]);
				input.add("components", components);
			} else {
				input = item("plantations:" + mushroom[1]);
			}
			// potRecipe returns the tree without saving it, so the soil restriction can be
			// attached before the write.
			JsonObject recipe = potRecipe("psilocybe_" + mushroom[0], "plantations:psilocybe_" + mushroom[0],
					input, 3000, "psilocybe_" + mushroom[0],
					harvest("plantations:fresh_" + mushroom[0], 2));
			// Soil accepts either a block in the mushroom_grow_block tag or anything in the
			// botanypots mushroom soil tag, combined through a bookshelf:either ingredient.
			JsonObject soil = new JsonObject();
			soil.addProperty("type", "bookshelf:either");
			JsonArray either = new JsonArray();
			JsonObject grow = new JsonObject();
			grow.addProperty("type", "bookshelf:block_tag");
			grow.addProperty("tag", "minecraft:mushroom_grow_block");
			either.add(grow);
			either.add(tag("botanypots:soil/mushroom"));
			soil.add("ingredients", either);
			recipe.add("soil", soil);
			save(cache, "botanypots", "crop/psilocybe_" + mushroom[0], recipe);
		}
		// Each bed block becomes a soil with its own growth_modifier.
		potSoil(cache, "garden_bed", .15f);
		potSoil(cache, "raised_bed", .25f);
		potSoil(cache, "wood_chips", .10f);

		// These are the same seven ores as the crushing loop, without the byproduct column. Each
		// gets a mekanism enriching recipe giving 4 and an immersiveengineering crusher giving 3
		// plus a 50% secondary of 1.
		for (var ore : new String[][] {
				{ "saltpeter_ore", "saltpeter" },
				{ "deepslate_saltpeter_ore", "saltpeter" },
				{ "apatite_ore", "apatite" },
				{ "deepslate_apatite_ore", "apatite" },
				{ "potash_ore", "potash" },
				{ "deepslate_potash_ore", "potash" },
				{ "nether_sulfur_ore", "sulfur" }
		}) {
			JsonObject enriching = recipe("mekanism", "enriching");
			// counted works on a deep copy, so the ingredient passed in stays unchanged.
			enriching.add("input", counted(item("plantations:" + ore[0]), 1));
			enriching.add("output", result("plantations:" + ore[1], 4));
			save(cache, "mekanism", "enriching/" + ore[0], enriching);

			JsonObject crusher = recipe("immersiveengineering", "crusher");
			crusher.addProperty("energy", 3000);
			crusher.add("input", item("plantations:" + ore[0]));
			crusher.add("result", result("plantations:" + ore[1], 3));
			JsonArray secondaries = new JsonArray();
			JsonObject extra = new JsonObject();
			extra.addProperty("chance", .5f);
			extra.add("output", result("plantations:" + ore[1], 1));
			secondaries.add(extra);
			crusher.add("secondaries", secondaries);
			save(cache, "immersiveengineering", "crusher/" + ore[0], crusher);
		}
		// Charcoal gives 2 wood ash in both machines. The crusher version uses 1600 energy instead
		// of the ores' 3000.
		JsonObject mekAsh = recipe("mekanism", "crushing");
		mekAsh.add("input", counted(item("minecraft:charcoal"), 1));
		mekAsh.add("output", result("plantations:wood_ash", 2));
		save(cache, "mekanism", "crushing/wood_ash", mekAsh);
		JsonObject ieAsh = recipe("immersiveengineering", "crusher");
		ieAsh.addProperty("energy", 1600);
		ieAsh.add("input", item("minecraft:charcoal"));
		ieAsh.add("result", result("plantations:wood_ash", 2));
		save(cache, "immersiveengineering", "crusher/wood_ash", ieAsh);

		// A dirt tag plus the two bed blocks. Every cloche recipe below holds this same array
		// object, so changing it changes all six.
		JsonArray bedSoils = new JsonArray();
		bedSoils.add(tag("minecraft:dirt"));
		bedSoils.add(item("plantations:garden_bed"));
		bedSoils.add(item("plantations:raised_bed"));
		// The harvest results carry no chance and are written as bare stacks; only the chance
		// results get wrapped.
		cloche(cache, "cannabis", "plantations:cannabis_seeds", "plantations:cannabis", "crop", bedSoils, 1200,
				harvest("plantations:fresh_cannabis_bud", 2),
				chance("plantations:cannabis_seeds", 1, .25f));
		cloche(cache, "opium_poppy", "plantations:opium_poppy_seeds", "plantations:opium_poppy", "crop", bedSoils,
				1000, harvest("plantations:dried_poppy_pod", 1),
				chance("plantations:opium_poppy_seeds", 2, .5f));
		cloche(cache, "coca", "plantations:coca_drupes", "plantations:coca", "crop", bedSoils, 1600,
				harvest("plantations:fresh_coca_leaves", 3),
				chance("plantations:coca_drupes", 1, .25f));
		cloche(cache, "khat", "plantations:khat_cutting", "plantations:khat", "crop", bedSoils, 2000,
				harvest("plantations:khat_bundle", 1));
		cloche(cache, "salvia", "plantations:rooted_salvia_cutting", "plantations:salvia", "crop", bedSoils, 1200,
				harvest("plantations:fresh_salvia_leaf", 2));
		cloche(cache, "datura", "plantations:datura_seeds", "plantations:datura", "crop", bedSoils, 640,
				harvest("plantations:datura_pod", 1),
				chance("plantations:datura_seeds", 1, .5f));

		// create adds a create mod_loaded condition. The type is then overwritten with the plain
		// shapeless crafting type, giving a normal crafting recipe that loads only when create is
		// present.
		JsonObject drive = create("crafting_shapeless");
		drive.addProperty("type", "minecraft:crafting_shapeless");
		drive.addProperty("category", "misc");
		JsonArray parts = new JsonArray();
		parts.add(item("create:andesite_casing"));
		parts.add(item("create:shaft"));
		parts.add(tag("c:ingots/copper"));
		parts.add(tag("c:dusts/redstone"));
		drive.add("ingredients", parts);
		drive.add("result", result("plantations:rotation_drive", 1));
		// The three-argument save files this under compat/create.
		save(cache, "rotation_drive", drive);
		// allOf completes when every scheduled write completes, and fails if any write fails.
		return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
	}

	/**
	 * Wraps the single ingredient in an array and writes the results as given, chance fields
	 * included, under compat/create/crushing.
	 */
	private void crushing(CachedOutput cache, String name, JsonObject ingredient, int time, JsonObject... results) {
		JsonObject recipe = create("crushing");
		JsonArray in = new JsonArray();
		in.add(ingredient);
		recipe.add("ingredients", in);
		recipe.addProperty("processing_time", time);
		recipe.add("results", array(results));
		save(cache, "crushing/" + name, recipe);
	}

	/**
	 * Unlike crushing, mixing writes no processing time; ingredients keep their list order and
	 * repeats.
	 */
	private void mixing(CachedOutput cache, String name, List<JsonObject> ingredients, JsonObject... results) {
		JsonObject recipe = create("mixing");
		JsonArray in = new JsonArray();
		ingredients.forEach(in::add);
		recipe.add("ingredients", in);
		recipe.add("results", array(results));
		save(cache, "mixing/" + name, recipe);
	}

	/**
	 * Builds the crop tree and saves it under compat/botanypots/crop/<name>.
	 */
	private void pot(CachedOutput cache, String name, String block, @Nullable JsonObject input, int growTime,
			String plant, JsonObject... drops) {
		save(cache, "botanypots", "crop/" + name, potRecipe(name, block, input, growTime, plant, drops));
	}

	/**
	 * Each drop is deep-copied, so removing its chance does not change the caller's object. The
	 * chance moves to the entry (1 when absent) and the rest becomes the result. For example,
	 * chance(opium_poppy_seeds, 2, .5) becomes {chance: 0.5, result: {id, count: 2}}. All entries
	 * go into one botanypots:items provider.
	 */
	private static JsonObject potRecipe(String name, String block, @Nullable JsonObject input, int growTime,
			String plant, JsonObject... drops) {
		JsonObject recipe = recipe("botanypots", "block_derived_crop");
		plantEnabled(recipe, plant);
		recipe.addProperty("block", block);
		if (input != null) {
			recipe.add("input", input);
		}
		recipe.addProperty("grow_time", growTime);
		JsonArray entries = new JsonArray();
		for (var drop : drops) {
			var stack = drop.deepCopy();
			var entry = new JsonObject();
			entry.addProperty("chance", stack.has("chance") ? stack.remove("chance").getAsFloat() : 1f);
			entry.add("result", stack);
			entries.add(entry);
		}
		JsonObject provider = new JsonObject();
		provider.addProperty("type", "botanypots:items");
		provider.add("items", entries);
		JsonArray providers = new JsonArray();
		providers.add(provider);
		recipe.add("drops", providers);
		return recipe;
	}

	/**
	 * The block id is always given the plantations namespace, so only this mod's blocks can be
	 * named.
	 */
	private void potSoil(CachedOutput cache, String block, float growth) {
		JsonObject recipe = recipe("botanypots", "block_derived_soil");
		recipe.addProperty("block", "plantations:" + block);
		recipe.addProperty("growth_modifier", growth);
		save(cache, "botanypots", "soil/" + block, recipe);
	}

	/**
	 * Results without a chance stay bare stacks. Results with a chance move it into a wrapper,
	 * with the stack under output. render becomes an immersiveengineering-namespaced type paired
	 * with the block to show.
	 */
	private void cloche(CachedOutput cache, String plant, String seed, String block, String render, JsonArray soils,
			int time, JsonObject... results) {
		JsonObject recipe = recipe("immersiveengineering", "cloche");
		plantEnabled(recipe, plant);
		recipe.add("input", item(seed));
		JsonObject look = new JsonObject();
		look.addProperty("type", "immersiveengineering:" + render);
		look.addProperty("block", block);
		recipe.add("render", look);
		JsonArray out = new JsonArray();
		for (var result : results) {
			var stack = result.deepCopy();
			if (stack.has("chance")) {
				var entry = new JsonObject();
				entry.add("chance", stack.remove("chance"));
				entry.add("output", stack);
				out.add(entry);
			} else {
				out.add(stack);
			}
		}
		recipe.add("results", out);
		recipe.add("soil", soils);
		recipe.addProperty("time", time);
		save(cache, "immersiveengineering", "cloche/" + plant, recipe);
	}

	/**
	 * Copies first, so one ingredient object can be reused with different counts.
	 */
	private static JsonObject counted(JsonObject ingredient, int count) {
		JsonObject o = ingredient.deepCopy();
		o.addProperty("count", count);
		return o;
	}

	/**
	 * Adds a plantations:quality component of 0.5 to the result stack. The count rule of result
	 * still applies.
	 */
	private static JsonObject harvest(String id, int count) {
		JsonObject o = result(id, count);
		JsonObject components = new JsonObject();
		components.addProperty("plantations:quality", .5f);
		o.add("components", components);
		return o;
	}

	/**
	 * Every result becomes {chance?, item}. count is set to an explicit 1 when missing, because
	 * result leaves it out for 1: result(datura_seeds, 2) gives item {id, count: 2}, while a
	 * count-1 stack gains count 1. The tool array lists a knife_dig ability and the knife tag.
	 */
	private void cutting(CachedOutput cache, String name, String plant, JsonObject ingredient, JsonObject... results) {
		JsonObject recipe = recipe("farmersdelight", "cutting");
		plantEnabled(recipe, plant);
		JsonArray in = new JsonArray();
		in.add(ingredient);
		recipe.add("ingredients", in);
		JsonArray out = new JsonArray();
		for (var result : results) {
			JsonObject entry = new JsonObject();
			JsonObject stack = result.deepCopy();
			if (stack.has("chance")) {
				entry.add("chance", stack.remove("chance"));
			}
			if (!stack.has("count")) {
				stack.addProperty("count", 1);
			}
			entry.add("item", stack);
			out.add(entry);
		}
		recipe.add("result", out);
		JsonArray tool = new JsonArray();
		JsonObject ability = new JsonObject();
		ability.addProperty("type", "farmersdelight:item_ability");
		ability.addProperty("action", "knife_dig");
		tool.add(ability);
		tool.add(tag("c:tools/knife"));
		recipe.add("tool", tool);
		save(cache, "farmersdelight", "cutting/" + name, recipe);
	}

	/**
	 * Experience (0.35) and cooking time (200) are the same for every recipe made here.
	 */
	private void cooking(CachedOutput cache, String name, String plant, List<JsonObject> ingredients, JsonObject result,
			@Nullable String container, String tab) {
		JsonObject recipe = recipe("farmersdelight", "cooking");
		plantEnabled(recipe, plant);
		JsonArray in = new JsonArray();
		ingredients.forEach(in::add);
		recipe.add("ingredients", in);
		recipe.add("result", result);
		if (container != null) {
			JsonObject bottle = new JsonObject();
			bottle.addProperty("id", container);
			recipe.add("container", bottle);
		}
		recipe.addProperty("recipe_book_tab", tab);
		recipe.addProperty("experience", .35f);
		recipe.addProperty("cookingtime", 200);
		save(cache, "farmersdelight", "cooking/" + name, recipe);
	}

	/**
	 * Use only on objects built by recipe, because this appends to the neoforge:conditions array
	 * that recipe creates. Without that array, getAsJsonArray returns null and the add fails.
	 */
	private static void plantEnabled(JsonObject recipe, String plant) {
		JsonObject condition = new JsonObject();
		condition.addProperty("type", "plantations:plant_enabled");
		condition.addProperty("plant", plant);
		recipe.getAsJsonArray("neoforge:conditions").add(condition);
	}

	private static JsonObject create(String type) {
		return recipe("create", type);
	}

	/**
	 * The mod id serves both as the mod_loaded condition and as the type namespace. Callers may
	 * overwrite type later, as the crafting recipe does.
	 */
	private static JsonObject recipe(String modid, String type) {
		JsonObject recipe = new JsonObject();
		JsonArray conditions = new JsonArray();
		JsonObject loaded = new JsonObject();
		loaded.addProperty("type", "neoforge:mod_loaded");
		loaded.addProperty("modid", modid);
		conditions.add(loaded);
		recipe.add("neoforge:conditions", conditions);
		recipe.addProperty("type", modid + ":" + type);
		return recipe;
	}

	/**
	 * Defaults the mod folder to create, which is used by crushing, mixing and the crafting
	 * recipe.
	 */
	private void save(CachedOutput cache, String path, JsonObject recipe) {
		save(cache, "create", path, recipe);
	}

	/**
	 * The write is scheduled rather than awaited; its future is kept in writes so run can wait for
	 * it. Two calls with the same modid and path target the same file.
	 */
	private void save(CachedOutput cache, String modid, String path, JsonObject recipe) {
		writes.add(DataProvider.saveStable(cache, recipe,
				recipes.json(Plantations.id("compat/" + modid + "/" + path))));
	}

	/**
	 * Keeps argument order; passing no entries yields an empty array.
	 */
	private static JsonArray array(JsonObject... entries) {
		JsonArray array = new JsonArray();
		for (var entry : entries) {
			array.add(entry);
		}
		return array;
	}

	private static JsonObject item(String id) {
		JsonObject o = new JsonObject();
		o.addProperty("item", id);
		return o;
	}

	private static JsonObject tag(String id) {
		JsonObject o = new JsonObject();
		o.addProperty("tag", id);
		return o;
	}

	/**
	 * n, p and k each return a fresh tag object, so the same input can appear several times in one
	 * list.
	 */
	private static JsonObject n() {
		return tag("plantations:fertilizer_inputs/nitrogen");
	}

	private static JsonObject p() {
		return tag("plantations:fertilizer_inputs/phosphorus");
	}

	private static JsonObject k() {
		return tag("plantations:fertilizer_inputs/potassium");
	}

	/**
	 * count is written only above 1, so counts of 1, 0 or below all leave the key out.
	 */
	private static JsonObject result(String id, int count) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		if (count > 1) {
			o.addProperty("count", count);
		}
		return o;
	}

	/**
	 * The chance sits beside id and count. Each recipe helper later moves it to where its format
	 * expects it.
	 */
	private static JsonObject chance(String id, int count, float chance) {
		JsonObject o = result(id, count);
		o.addProperty("chance", chance);
		return o;
	}

	@Override
	public String getName() {
		return "Plantations compat recipes";
	}
}
