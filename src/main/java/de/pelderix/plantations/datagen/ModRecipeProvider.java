/*
 * Generates the mod's recipe data. buildRecipes feeds vanilla shaped, shapeless and cooking
 * recipes through the builders, and hands the mod's own recipe types (drying, curing, grinding,
 * pressing, extracting, fermenting and fertilizer blending) straight to RecipeOutput.accept.
 * Recipes tied to a plant, or to the cannabis config flag, go through outputs made with
 * withConditions, so each recipe passing through them is written with that condition. Two private
 * decorators, withMicrobes and withQuality, sit between a builder and an output. They swap any
 * plain ShapelessRecipe for a mod-specific type before forwarding it, and leave the id,
 * advancement and conditions as they were.
 */
package de.pelderix.plantations.datagen;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.condition.ConfigFlag;
import de.pelderix.plantations.condition.ConfigFlagCondition;
import de.pelderix.plantations.condition.PlantEnabledCondition;
import de.pelderix.plantations.content.drying.DryingRecipe;
import de.pelderix.plantations.content.extractor.ExtractingRecipe;
import de.pelderix.plantations.content.fermentation.FermentingRecipe;
import de.pelderix.plantations.content.fertilizer.FertilizerBlendRecipe;
import de.pelderix.plantations.content.fertilizer.FertilizerMix;
import de.pelderix.plantations.content.imo.MicrobeShapelessRecipe;
import de.pelderix.plantations.content.press.PressingRecipe;
import de.pelderix.plantations.content.processing.CuringRecipe;
import de.pelderix.plantations.content.processing.GrindingRecipe;
import de.pelderix.plantations.content.processing.QualityShapelessRecipe;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.crafting.DataComponentIngredient;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Runs as a data provider: the inherited RecipeProvider machinery calls buildRecipes with a
 * RecipeOutput and writes every recipe and advancement accepted into it. RecipeProvider rejects a
 * duplicate recipe id, so each id produced here must be unique across the whole method. That is
 * why recipes sharing a result with another recipe, or producing a vanilla item, are saved with an
 * explicit Plantations.id instead of the builder's default id.
 */
public class ModRecipeProvider extends RecipeProvider {

    /**
     * The registries future goes straight to RecipeProvider, which resolves it before building
     * recipes; this class keeps no fields or state of its own.
     */
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /// Wraps an output so every shapeless recipe it receives is promoted to MicrobeShapelessRecipe.
    private static RecipeOutput withMicrobes(RecipeOutput output) {
        // An anonymous decorator, so it can wrap any output, including one already carrying
        // conditions from withConditions. Because the wrapper forwards into that output, any
        // conditions it attaches still apply, and the wrapper adds none of its own.
        return new RecipeOutput() {
            // Builders ask the output for an advancement builder while saving. Delegating keeps
            // the unlock advancement identical to the one the wrapped output would produce.
            @Override
            public Advancement.Builder advancement() { return output.advancement(); }

            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... conditions) {
                // Only ShapelessRecipe instances are converted; the pattern variable s is that
                // same recipe object, handed to the MicrobeShapelessRecipe constructor. Shaped,
                // cooking and mod recipes pass through untouched, so saving any other recipe here
                // behaves exactly as saving to the wrapped output.
                Recipe<?> r = recipe instanceof ShapelessRecipe s ? new MicrobeShapelessRecipe(s) : recipe;
                // The id, advancement and condition array are forwarded exactly as received. An id
                // the builder chose, such as the result item's default id, is therefore unchanged
                // by the conversion.
                output.accept(id, r, advancement, conditions);
            }
        };
    }

    /// As {@link #withMicrobes(RecipeOutput)} but promotes to QualityShapelessRecipe.
    private static RecipeOutput withQuality(RecipeOutput output) {
        // Each call builds a fresh wrapper around the output it receives, so
        // save(withQuality(coca)) and save(withQuality(output)) keep their different conditions.
        return new RecipeOutput() {
            @Override
            public Advancement.Builder advancement() { return output.advancement(); }

            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... conditions) {
                // Same selection rule as withMicrobes, but a ShapelessRecipe becomes a
                // QualityShapelessRecipe built from it. Every call site below pairs this wrapper
                // with a ShapelessRecipeBuilder, so each recipe saved through it is converted.
                Recipe<?> r = recipe instanceof ShapelessRecipe s ? new QualityShapelessRecipe(s) : recipe;
                // Forwarding the conditions array unchanged means the plant or flag condition of
                // the inner output is still written for the converted recipe.
                output.accept(id, r, advancement, conditions);
            }
        };
    }

    /**
     * Builder-based recipes need at least one unlockedBy criterion, because the vanilla builders
     * throw when a recipe has no way of being unlocked. Mod recipe types are passed to accept with
     * a null advancement, so no unlock advancement is written for them. The only conditions they
     * carry are those of the output they are accepted into.
     */
    @Override
    protected void buildRecipes(RecipeOutput output) {
        // Recipes accepted here carry a ConfigFlagCondition for ConfigFlag.CANNABIS_ENABLED.
        // Wrapping it, as in withQuality(cannabis), keeps that condition because the wrapper
        // forwards into this output.
        RecipeOutput cannabis = output.withConditions(new ConfigFlagCondition(ConfigFlag.CANNABIS_ENABLED));

        // Wooden rods fill the top row, string fills the middle row, and rods sit in the two
        // bottom corners with the bottom centre empty. No explicit id is given, so the id defaults
        // to the drying rack's registry name.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.DRYING_RACK.get())
                .pattern("SSS")
                .pattern("TTT")
                .pattern("S S")
                .define('S', Tags.Items.RODS_WOODEN)
                .define('T', Tags.Items.STRINGS)
                .unlockedBy("has_string", has(Tags.Items.STRINGS))
                .save(output);

        // The third argument to shaped() is the result count, so one craft gives two garden beds.
        // The two-row pattern leaves the top centre slot empty.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.GARDEN_BED.get(), 2)
                .pattern("S S")
                .pattern("DDD")
                .define('S', ItemTags.WOODEN_SLABS)
                .define('D', ItemTags.DIRT)
                .unlockedBy("has_dirt", has(ItemTags.DIRT))
                .save(output);

        // One terracotta ring around a dirt-tag item gives a grow pot. It uses four slots, three
        // of them terracotta.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.GROW_POT.get())
                .pattern("TDT")
                .pattern(" T ")
                .define('T', Items.TERRACOTTA)
                .define('D', ItemTags.DIRT)
                .unlockedBy("has_terracotta", has(Items.TERRACOTTA))
                .save(output);

        // The result is vanilla string, so the default id would be the string item's own id in the
        // minecraft namespace; the explicit id avoids that. Two hemp fiber give one string.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.STRING)
                .requires(ModItems.HEMP_FIBER.get(), 2)
                .unlockedBy("has_hemp_fiber", has(ModItems.HEMP_FIBER.get()))
                .save(output, Plantations.id("string_from_hemp_fiber"));

        // This diagonal pattern is only two by two, so it fits the player's inventory crafting
        // grid. Shaped recipes match in any position of a larger grid as well.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.KNIFE.get())
                .pattern(" I")
                .pattern("S ")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_iron_ingot", has(Tags.Items.INGOTS_IRON))
                .save(output);

        // Each recipe saved to this output is gated by PlantEnabledCondition("opium_poppy"),
        // including the poppy latex drying recipe that is accepted directly.
        RecipeOutput poppy = output.withConditions(new PlantEnabledCondition("opium_poppy"));

        // Each petal colour maps one to one onto a vanilla dye and gets its own explicit id.
        // Without it, the default id would be the dye's own vanilla id, and the red, purple and
        // white recipes would each claim that name.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.RED_DYE)
                .requires(ModItems.POPPY_PETALS_RED.get())
                .unlockedBy("has_petals", has(ModItems.POPPY_PETALS_RED.get()))
                .save(poppy, Plantations.id("red_dye_from_poppy_petals"));

        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.PURPLE_DYE)
                .requires(ModItems.POPPY_PETALS_PURPLE.get())
                .unlockedBy("has_petals", has(ModItems.POPPY_PETALS_PURPLE.get()))
                .save(poppy, Plantations.id("purple_dye_from_poppy_petals"));

        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, Items.WHITE_DYE)
                .requires(ModItems.POPPY_PETALS_WHITE.get())
                .unlockedBy("has_petals", has(ModItems.POPPY_PETALS_WHITE.get()))
                .save(poppy, Plantations.id("white_dye_from_poppy_petals"));

        // One dried pod gives three seeds. The explicit id names the source, so any other recipe
        // producing poppy seeds can keep the default id without a clash.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.OPIUM_POPPY_SEEDS.get(), 3)
                .requires(ModItems.DRIED_POPPY_POD.get())
                .unlockedBy("has_dried_pod", has(ModItems.DRIED_POPPY_POD.get()))
                .save(poppy, Plantations.id("poppy_seeds_from_dried_pod"));

        // requires(Ingredient, 2) adds two separate wheat slots. With sugar, one egg-tag item and
        // one seed, the recipe fills five slots and yields two cakes.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.POPPY_SEED_CAKE.get(), 2)
                .requires(Ingredient.of(Tags.Items.CROPS_WHEAT), 2)
                .requires(Items.SUGAR)
                .requires(Tags.Items.EGGS)
                .requires(ModItems.OPIUM_POPPY_SEEDS.get())
                .unlockedBy("has_poppy_seeds", has(ModItems.OPIUM_POPPY_SEEDS.get()))
                .save(poppy);

        // Mod recipe types skip the builders and go straight to accept; the poppy output still
        // adds its plant condition. The DryingRecipe takes the input ingredient, the result stack
        // and 1200, the same value every drying recipe in this method passes.
        poppy.accept(Plantations.id("drying/poppy_resin"), new DryingRecipe(
                Ingredient.of(ModItems.POPPY_LATEX.get()), new ItemStack(ModItems.POPPY_RESIN.get()), 1200), null);

        // A separate conditioned output for coca. The dried leaves it produces are consumed again
        // by the tea, quid, curing and extracting recipes further down.
        RecipeOutput coca = output.withConditions(new PlantEnabledCondition("coca"));

        // Fresh coca leaves dry one to one into dried leaves under PlantEnabledCondition("coca").
        // The id sits under drying/ so it cannot collide with the curing id of the same dried
        // item.
        coca.accept(Plantations.id("drying/dried_coca_leaves"), new DryingRecipe(
                Ingredient.of(ModItems.FRESH_COCA_LEAVES.get()), new ItemStack(ModItems.DRIED_COCA_LEAVES.get()), 1200), null);

        // Coca tea: two dried leaves with a water bottle; quality-carrying.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.COCA_TEA.get())
                .requires(ModItems.DRIED_COCA_LEAVES.get(), 2)
                .requires(DataComponentIngredient.of(false, PotionContents.createItemStack(Items.POTION, Potions.WATER)))
                .unlockedBy("has_dried_coca_leaves", has(ModItems.DRIED_COCA_LEAVES.get()))
                .save(withQuality(coca));

        // Llipta: charcoal and bone meal.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.LLIPTA.get(), 2)
                .requires(Items.CHARCOAL)
                .requires(Items.BONE_MEAL)
                .unlockedBy("has_dried_coca_leaves", has(ModItems.DRIED_COCA_LEAVES.get()))
                .save(coca);

        // The salvia leaf follows the same fresh-to-dried drying step as coca and poppy. The dried
        // leaf is later cured into itself and extracted in three tiers.
        RecipeOutput salvia = output.withConditions(new PlantEnabledCondition("salvia"));

        salvia.accept(Plantations.id("drying/dried_salvia_leaf"), new DryingRecipe(
                Ingredient.of(ModItems.FRESH_SALVIA_LEAF.get()), new ItemStack(ModItems.DRIED_SALVIA_LEAF.get()), 1200), null);

        // Saved to the base output, so the water jar loads regardless of any plant setting. It
        // needs four glass-pane tag items around one water-bucket tag item, with the top centre
        // empty.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.WATER_JAR.get())
                .pattern("G G")
                .pattern("GWG")
                .define('G', Tags.Items.GLASS_PANES)
                .define('W', Tags.Items.BUCKETS_WATER)
                .unlockedBy("has_glass_pane", has(Tags.Items.GLASS_PANES))
                .save(output);

        // Datura seeds, poison and arrows are all gated by PlantEnabledCondition("datura") through
        // this output.
        RecipeOutput datura = output.withConditions(new PlantEnabledCondition("datura"));

        // One pod gives four seeds. The poison recipe below uses two seeds, so one pod supplies
        // the seeds for two doses.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.DATURA_SEEDS.get(), 4)
                .requires(ModItems.DATURA_POD.get())
                .unlockedBy("has_datura_pod", has(ModItems.DATURA_POD.get()))
                .save(datura, Plantations.id("datura_seeds_from_pod"));

        // Two seeds and a leaf with a water bottle yield one dose of datura poison.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BREWING, ModItems.DATURA_POISON.get())
                .requires(ModItems.DATURA_SEEDS.get(), 2)
                .requires(ModItems.DATURA_LEAF.get())
                .requires(DataComponentIngredient.of(false, PotionContents.createItemStack(Items.POTION, Potions.WATER)))
                .unlockedBy("has_datura_seeds", has(ModItems.DATURA_SEEDS.get()))
                .save(datura);

        // Eight arrows surround one datura poison in the centre slot, and the craft returns eight
        // datura arrows. No explicit id is given, so the id defaults to the arrow item's registry
        // name.
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.DATURA_ARROW.get(), 8)
                .pattern("AAA")
                .pattern("APA")
                .pattern("AAA")
                .define('A', Items.ARROW)
                .define('P', ModItems.DATURA_POISON.get())
                .unlockedBy("has_datura_poison", has(ModItems.DATURA_POISON.get()))
                .save(datura);

        // Listing the sulfur tag twice means two separate sulfur dust items are needed, plus one
        // saltpeter dust and a glass bottle. The recipe is saved to the base output, so it has no
        // plant condition.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.TOOLS, ModItems.HERBICIDE.get())
                .requires(Items.GLASS_BOTTLE)
                .requires(ModTags.DUSTS_SULFUR)
                .requires(ModTags.DUSTS_SULFUR)
                .requires(ModTags.DUSTS_SALTPETER)
                .unlockedBy("has_sulfur", has(ModTags.DUSTS_SULFUR))
                .save(output);

        // -- Mushroom cultivation -----------------------------------------------------------------
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.STILL_AIR_BOX.get())
                .pattern("GGG")
                .pattern("G G")
                .define('G', Tags.Items.GLASS_PANES)
                .unlockedBy("has_spore_print", has(ModItems.SPORE_PRINT.get()))
                .save(output);

        // Like the other cultivation equipment in this section, the pressure cooker unlocks on
        // holding a spore print rather than on any of its own ingredients.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PRESSURE_COOKER.get())
                .pattern("IPI")
                .pattern("I I")
                .pattern("III")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('P', Items.LIGHT_WEIGHTED_PRESSURE_PLATE)
                .unlockedBy("has_spore_print", has(ModItems.SPORE_PRINT.get()))
                .save(output);

        // White terracotta forms a box around a paper lid. As with the cooker, the spore print
        // only triggers the unlock and is not consumed.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.MONOTUB.get())
                .pattern("WPW")
                .pattern("W W")
                .pattern("WWW")
                .define('W', Items.WHITE_TERRACOTTA)
                .define('P', Items.PAPER)
                .unlockedBy("has_spore_print", has(ModItems.SPORE_PRINT.get()))
                .save(output);

        // A non-strict DataComponentIngredient built from a water-bottle stack: a stack matches
        // when it is a potion carrying every component of that stack, so other potion contents
        // fail. Built once and reused by the agar and bulk-substrate recipes; the tea and poison
        // recipes build an equal ingredient inline.
        Ingredient water = DataComponentIngredient.of(false, PotionContents.createItemStack(Items.POTION, Potions.WATER));

        // Two glass-pane tag entries mean two panes. With one dried kelp and one water bottle,
        // four slots give two agar plates.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.AGAR_PLATE.get(), 2)
                .requires(Tags.Items.GLASS_PANES)
                .requires(Tags.Items.GLASS_PANES)
                .requires(Items.DRIED_KELP)
                .requires(water)
                .unlockedBy("has_spore_print", has(ModItems.SPORE_PRINT.get()))
                .save(output);

        // A glass bottle and two wheat-tag items give one grain spawn jar, which in turn unlocks
        // the wood chips recipe below.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.GRAIN_SPAWN_JAR.get())
                .requires(Items.GLASS_BOTTLE)
                .requires(Ingredient.of(Tags.Items.CROPS_WHEAT), 2)
                .unlockedBy("has_spore_print", has(ModItems.SPORE_PRINT.get()))
                .save(output);

        // Any jungle log gives two coir bricks; the bulk substrate recipe below consumes them one
        // at a time.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.COIR_BRICK.get(), 2)
                .requires(ItemTags.JUNGLE_LOGS)
                .unlockedBy("has_spore_print", has(ModItems.SPORE_PRINT.get()))
                .save(output);

        // Bulk substrate: coir brick + manure mixed with water.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.BULK_SUBSTRATE.get(), 2)
                .requires(ModItems.COIR_BRICK.get())
                .requires(ModTags.MANURE)
                .requires(water)
                .unlockedBy("has_coir_brick", has(ModItems.COIR_BRICK.get()))
                .save(output);

        // A fresh cubensis pressed with paper gives one spore print. The explicit id names the
        // source, so another spore-print recipe can be added later without an id clash.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SPORE_PRINT.get())
                .requires(ModItems.FRESH_CUBENSIS.get())
                .requires(Items.PAPER)
                .unlockedBy("has_fresh_cubensis", has(ModItems.FRESH_CUBENSIS.get()))
                .save(output, Plantations.id("spore_print_from_cubensis"));

        // Any log gives four wood chips; the recipe unlocks on the grain spawn jar, not on a log.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.BUILDING_BLOCKS, ModItems.WOOD_CHIPS.get(), 4)
                .requires(ItemTags.LOGS)
                .unlockedBy("has_grain_spawn_jar", has(ModItems.GRAIN_SPAWN_JAR.get()))
                .save(output);

        // -- Shroom drying ------------------------------------------------------------------------
        Object[][] drying = {
                {ModItems.FRESH_CUBENSIS,      ModItems.DRIED_CUBENSIS,      "psilocybe_cubensis"},
                {ModItems.FRESH_CYANESCENS,    ModItems.DRIED_CYANESCENS,    "psilocybe_cyanescens"},
                {ModItems.FRESH_SEMILANCEATA,  ModItems.DRIED_SEMILANCEATA,  "psilocybe_semilanceata"},
        };
        // Each row is read by position: column 0 is the fresh item, column 1 the dried item and
        // column 2 the plant name. The casts throw ClassCastException if a row is misordered. For
        // the first row, the id is drying/ plus the dried cubensis item's registry path, and the
        // recipe loads only under PlantEnabledCondition("psilocybe_cubensis").
        for (Object[] d : drying) {
            DeferredItem<?> fresh = (DeferredItem<?>) d[0];
            DeferredItem<?> dried = (DeferredItem<?>) d[1];
            // A fresh conditioned output is made for each row, so each species' drying recipe is
            // gated by its own plant name rather than by a shared condition.
            RecipeOutput out = output.withConditions(new PlantEnabledCondition((String) d[2]));
            // The id is derived from the dried item, and the three dried items differ, so the
            // three generated ids never collide.
            out.accept(Plantations.id("drying/" + dried.getId().getPath()),
                    new DryingRecipe(Ingredient.of(fresh.get()), new ItemStack(dried.get()), 1200), null);
        }

        // Shroom tea: two dried shrooms with a water bottle; quality-carrying.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.MUSHROOM_TEA.get())
                .requires(ModTags.DRIED_PSILOCYBE)
                .requires(ModTags.DRIED_PSILOCYBE)
                .requires(DataComponentIngredient.of(false, PotionContents.createItemStack(Items.POTION, Potions.WATER)))
                .unlockedBy("has_dried_psilocybe", has(ModTags.DRIED_PSILOCYBE))
                .save(withQuality(output));

        // Eight plank-tag items around one packed ice give the ice box.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.ICE_BOX.get())
                .pattern("WWW")
                .pattern("WIW")
                .pattern("WWW")
                .define('W', ItemTags.PLANKS)
                .define('I', Items.PACKED_ICE)
                .unlockedBy("has_packed_ice", has(Items.PACKED_ICE))
                .save(output);

        // Saved to the base output, not the cannabis one, although it unlocks on cannabis seeds.
        // The unlock criterion only controls when the recipe is shown, not whether it loads.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.SEED_BANK.get())
                .pattern("WWW")
                .pattern("WCW")
                .pattern("WPW")
                .define('W', ItemTags.PLANKS)
                .define('C', Tags.Items.CHESTS_WOODEN)
                .define('P', Items.PAPER)
                .unlockedBy("has_cannabis_seeds", has(ModItems.CANNABIS_SEEDS.get()))
                .save(output);

        // -- Garden Optimization ------------------------------------------------------------------
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.SOIL_PROBE.get())
                .pattern("  I")
                .pattern(" I ")
                .pattern("S  ")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('S', Tags.Items.RODS_WOODEN)
                .unlockedBy("has_garden_bed", has(ModItems.GARDEN_BED.get()))
                .save(output);

        // A one-wide, three-tall column of glass pane, redstone dust and copper ingot. Being three
        // rows tall, it needs a crafting table rather than the two-by-two grid.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.PH_EC_METER.get())
                .pattern("G")
                .pattern("R")
                .pattern("C")
                .define('G', Tags.Items.GLASS_PANES)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .define('C', Tags.Items.INGOTS_COPPER)
                .unlockedBy("has_garden_bed", has(ModItems.GARDEN_BED.get()))
                .save(output);

        // The ingredient is the empty-bucket tag, while the unlock criterion checks only the
        // vanilla bucket item.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.WATERING_CAN.get())
                .pattern("I  ")
                .pattern("IBI")
                .pattern(" I ")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('B', Tags.Items.BUCKETS_EMPTY)
                .unlockedBy("has_bucket", has(Items.BUCKET))
                .save(output);

        // -- Canna Craft --------------------------------------------------------------------------
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.ROLLING_PAPER.get(), 3)
                .requires(Items.PAPER)
                .unlockedBy("has_paper", has(Items.PAPER))
                .save(output);

        // The bud slot accepts either dried or cured bud, because Ingredient.of with two items
        // matches either. Saving through withQuality(cannabis) makes the recipe a
        // QualityShapelessRecipe that still carries the cannabis flag condition.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.JOINT.get())
                .requires(ModItems.ROLLING_PAPER.get())
                .requires(Ingredient.of(ModItems.DRIED_CANNABIS_BUD.get(), ModItems.CURED_CANNABIS_BUD.get()))
                .unlockedBy("has_dried_cannabis_bud", has(ModItems.DRIED_CANNABIS_BUD.get()))
                .save(withQuality(cannabis));

        // CuringRecipe takes the input, the result, CuringRecipe.DEFAULT_CYCLE and two doubles.
        // Cannabis passes 0.03 and 1.0, while the coca and salvia curing recipes below pass 0.02
        // and 0.9.
        cannabis.accept(Plantations.id("curing/cured_cannabis_bud"), new CuringRecipe(
                Ingredient.of(ModItems.DRIED_CANNABIS_BUD.get()), new ItemStack(ModItems.CURED_CANNABIS_BUD.get()),
                CuringRecipe.DEFAULT_CYCLE, 0.03, 1.0), null);

        // For coca, and for salvia after it, the result is the same item as the input. These two
        // are gated by their plant conditions rather than by the cannabis flag.
        RecipeOutput cocaCuring = output.withConditions(new PlantEnabledCondition("coca"));
        cocaCuring.accept(Plantations.id("curing/dried_coca_leaves"), new CuringRecipe(
                Ingredient.of(ModItems.DRIED_COCA_LEAVES.get()), new ItemStack(ModItems.DRIED_COCA_LEAVES.get()),
                CuringRecipe.DEFAULT_CYCLE, 0.02, 0.9), null);
        RecipeOutput salviaCuring = output.withConditions(new PlantEnabledCondition("salvia"));
        salviaCuring.accept(Plantations.id("curing/dried_salvia_leaf"), new CuringRecipe(
                Ingredient.of(ModItems.DRIED_SALVIA_LEAF.get()), new ItemStack(ModItems.DRIED_SALVIA_LEAF.get()),
                CuringRecipe.DEFAULT_CYCLE, 0.02, 0.9), null);

        // Either bud form grinds to ground cannabis. The trailing 4 occupies the same constructor
        // slot where the base grinds below pass 3 and 2.
        cannabis.accept(Plantations.id("grinding/ground_cannabis"), new GrindingRecipe(
                Ingredient.of(ModItems.DRIED_CANNABIS_BUD.get(), ModItems.CURED_CANNABIS_BUD.get()),
                new ItemStack(ModItems.GROUND_CANNABIS.get()), 4), null);

        // -- Base grinds --------------------------------------------------------------------------
        output.accept(Plantations.id("grinding/wheat_bran"), new GrindingRecipe(
                Ingredient.of(Tags.Items.CROPS_WHEAT), new ItemStack(ModItems.WHEAT_BRAN.get()), 3), null);
        // Unlike the wheat grind, the result stack itself holds four bone meal. The ids sit under
        // grinding/ so they cannot clash with vanilla's own bone meal recipe ids.
        output.accept(Plantations.id("grinding/bone_meal"), new GrindingRecipe(
                Ingredient.of(Tags.Items.BONES), new ItemStack(Items.BONE_MEAL, 4), 2), null);

        // An iron nugget on top of two colourless glass blocks, arranged in a single column.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.CURING_JAR.get())
                .pattern("I")
                .pattern("G")
                .pattern("G")
                .define('I', Tags.Items.NUGGETS_IRON)
                .define('G', Tags.Items.GLASS_BLOCKS_COLORLESS)
                .unlockedBy("has_dried_cannabis_bud", has(ModItems.DRIED_CANNABIS_BUD.get()))
                .save(output);

        // A wooden rod sits above a cup of three cobblestone-tag items, leaving the middle and
        // bottom corners empty.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.MORTAR_AND_PESTLE.get())
                .pattern(" S ")
                .pattern("C C")
                .pattern(" C ")
                .define('S', Tags.Items.RODS_WOODEN)
                .define('C', Tags.Items.COBBLESTONES)
                .unlockedBy("has_cobblestone", has(Tags.Items.COBBLESTONES))
                .save(output);

        // Press casing: a log frame with an iron ingot on top and a heavy weighted pressure plate below.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PRESS.get())
                .pattern("LIL")
                .pattern("L L")
                .pattern("LPL")
                .define('L', ItemTags.LOGS)
                .define('I', Tags.Items.INGOTS_IRON)
                .define('P', Items.HEAVY_WEIGHTED_PRESSURE_PLATE)
                .unlockedBy("has_iron_ingot", has(Tags.Items.INGOTS_IRON))
                .save(output);

        // Iron frames the top and bottom rows, and a furnace sits between two copper ingots in the
        // middle. Colourless glass takes the top centre.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.EXTRACTOR.get())
                .pattern("IGI")
                .pattern("CFC")
                .pattern("III")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('G', Tags.Items.GLASS_BLOCKS_COLORLESS)
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('F', Items.FURNACE)
                .unlockedBy("has_copper_ingot", has(Tags.Items.INGOTS_COPPER))
                .save(output);

        // PressingRecipe takes the input, an int, the result, another int and a boolean. Dried bud
        // passes 4 and 4 with false, while cured bud in the next recipe passes 4 and 4 with true.
        cannabis.accept(Plantations.id("pressing/cannabis_resin"), new PressingRecipe(
                Ingredient.of(ModItems.DRIED_CANNABIS_BUD.get()), 4,
                new ItemStack(ModItems.CANNABIS_RESIN.get()), 4, false), null);
        cannabis.accept(Plantations.id("pressing/cannabis_rosin"), new PressingRecipe(
                Ingredient.of(ModItems.CURED_CANNABIS_BUD.get()), 4,
                new ItemStack(ModItems.CANNABIS_ROSIN.get()), 4, true), null);
        // Hemp seed oil matches the whole cannabis seed tag rather than a single item and passes 8
        // and 6 as its two ints. It is still gated by the cannabis flag.
        cannabis.accept(Plantations.id("pressing/hemp_seed_oil"), new PressingRecipe(
                Ingredient.of(ModTags.SEEDS_CANNABIS), 8,
                new ItemStack(ModItems.HEMP_SEED_OIL.get()), 6, false), null);

        // -- Oleoresins & extraction --------------------------------------------------------------
        output.withConditions(new PlantEnabledCondition("coca"))
                .accept(Plantations.id("extracting/coca_extract"), new ExtractingRecipe(
                        Ingredient.of(ModItems.DRIED_COCA_LEAVES.get()), 8,
                        new ItemStack(ModItems.COCA_EXTRACT.get()), 2400), null);
        RecipeOutput salviaExtracting = output.withConditions(new PlantEnabledCondition("salvia"));
        // Each row pairs with saResults by index. The first value of row i feeds both the id
        // suffix and the int after the ingredient, and the second value is the final constructor
        // argument. The two collections must stay the same length and order; a shorter saResults
        // makes get(i) throw.
        int[][] saTiers = {{5, 1200}, {10, 2400}, {20, 4800}};
        // An immutable list read only by index inside the loop below.
        List<DeferredItem<Item>> saResults = List.of(ModItems.SALVIA_EXTRACT_5X, ModItems.SALVIA_EXTRACT_10X, ModItems.SALVIA_EXTRACT_20X);
        // Worked case i = 1: row {10, 2400} produces id extracting/salvia_extract_10x, passes 10
        // after the dried-leaf ingredient, uses SALVIA_EXTRACT_10X as the result and passes 2400
        // last.
        for (int i = 0; i < saTiers.length; i++) {
            // All three tiers share one salvia-conditioned output, and the suffix built from the
            // first row value keeps their ids distinct.
            salviaExtracting.accept(Plantations.id("extracting/salvia_extract_" + saTiers[i][0] + "x"), new ExtractingRecipe(
                    Ingredient.of(ModItems.DRIED_SALVIA_LEAF.get()), saTiers[i][0],
                    new ItemStack(saResults.get(i).get()), saTiers[i][1]), null);
        }

        // -- Pipe ---------------------------------------------------------------------------------
        ShapelessRecipeBuilder.shapeless(RecipeCategory.TOOLS, ModItems.PIPE.get())
                .requires(Tags.Items.RODS_WOODEN)
                .requires(Items.BRICK)
                .unlockedBy("has_brick", has(Items.BRICK))
                .save(output);

        // -- Canna Craft Advanced -----------------------------------------------------------------
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.CANNABIS_BROWNIE.get(), 2)
                .requires(ModItems.DRIED_CANNABIS_BUD.get())
                .requires(Ingredient.of(Tags.Items.CROPS_WHEAT), 2)
                .requires(Tags.Items.CROPS_COCOA_BEAN)
                .requires(Tags.Items.EGGS)
                .requires(Items.SUGAR)
                .unlockedBy("has_dried_cannabis_bud", has(ModItems.DRIED_CANNABIS_BUD.get()))
                .save(withQuality(cannabis));

        // Coca quid: three dried leaves with llipta; quality-carrying.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.FOOD, ModItems.COCA_QUID.get(), 2)
                .requires(ModItems.DRIED_COCA_LEAVES.get(), 3)
                .requires(ModItems.LLIPTA.get())
                .unlockedBy("has_llipta", has(ModItems.LLIPTA.get()))
                .save(withQuality(output.withConditions(new PlantEnabledCondition("coca"))));

        // -- IMO Station --------------------------------------------------------------------------
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.IMO_BOX.get())
                .pattern("S S")
                .pattern("SPS")
                .define('S', ItemTags.WOODEN_SLABS)
                .define('P', Items.PAPER)
                .unlockedBy("has_compost", has(ModItems.COMPOST.get()))
                .save(output);

        // Steamed rice from the smoker or campfire; brown sugar from the furnace.
        SimpleCookingRecipeBuilder.smoking(Ingredient.of(ModTags.STEAMABLE), RecipeCategory.FOOD, ModItems.STEAMED_RICE.get(), 0.1f, 100)
                .unlockedBy("has_imo_box", has(ModItems.IMO_BOX.get()))
                .save(output, Plantations.id("smoking/steamed_rice"));
        // Campfire variant of the steamed rice recipe: 600 ticks here against 100 in the smoker,
        // both with 0.1 experience. The two need separate explicit ids because they share one
        // result.
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(ModTags.STEAMABLE), RecipeCategory.FOOD, ModItems.STEAMED_RICE.get(), 0.1f, 600)
                .unlockedBy("has_imo_box", has(ModItems.IMO_BOX.get()))
                .save(output, Plantations.id("campfire/steamed_rice"));
        // Brown sugar smelts from any sugar-cane crop tag item in 200 ticks, though the unlock
        // criterion checks only the vanilla sugar cane item.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(Tags.Items.CROPS_SUGAR_CANE), RecipeCategory.FOOD, ModItems.BROWN_SUGAR.get(), 0.1f, 200)
                .unlockedBy("has_sugar_cane", has(Items.SUGAR_CANE))
                .save(output, Plantations.id("smelting/brown_sugar"));

        // -- IMO Station + fermentation chain -----------------------------------------------------
        // IMO 2: IMO 1 fermented with brown sugar.
        output.accept(Plantations.id("fermenting/imo_2"), new FermentingRecipe(
                List.of(Ingredient.of(ModItems.IMO_1.get()), Ingredient.of(ModItems.BROWN_SUGAR.get())),
                new ItemStack(ModItems.IMO_2.get()), 12000), null);

        // IMO pile: IMO 2 spread onto wheat bran with water; emitted as a microbe recipe.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.IMO_PILE.get())
                .requires(ModItems.IMO_2.get())
                .requires(ModItems.WHEAT_BRAN.get(), 4)
                .requires(Tags.Items.BUCKETS_WATER)
                .unlockedBy("has_imo_2", has(ModItems.IMO_2.get()))
                .save(withMicrobes(output));

        // IMO 4: IMO 3 bulked onto soil - yield 2.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.IMO_4.get(), 2)
                .requires(ModItems.IMO_3.get())
                .requires(ItemTags.DIRT)
                .unlockedBy("has_imo_3", has(ModItems.IMO_3.get()))
                .save(withMicrobes(output));

        // -- Composting ---------------------------------------------------------------------------
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.COMPOST_BIN.get())
                .pattern("S S")
                .pattern("S S")
                .pattern("SSS")
                .define('S', ItemTags.WOODEN_SLABS)
                .unlockedBy("has_garden_bed", has(ModItems.GARDEN_BED.get()))
                .save(output);

        // A box of plank-tag items with one wooden trapdoor in the top centre, unlocked when an
        // earthworm is picked up.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.WORM_BIN.get())
                .pattern("PTP")
                .pattern("P P")
                .pattern("PPP")
                .define('P', ItemTags.PLANKS)
                .define('T', ItemTags.WOODEN_TRAPDOORS)
                .unlockedBy("has_earthworm", has(ModItems.EARTHWORM.get()))
                .save(output);

        // Yields two raised beds. The compost slot makes compost a required ingredient as well as
        // the unlock trigger.
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.RAISED_BED.get(), 2)
                .pattern("LCL")
                .pattern("LDL")
                .define('L', ItemTags.LOGS)
                .define('C', ModItems.COMPOST.get())
                .define('D', ItemTags.DIRT)
                .unlockedBy("has_compost", has(ModItems.COMPOST.get()))
                .save(output);

        // An empty bucket, a green dye and a wooden slab, placed in any arrangement, give one
        // bokashi bucket.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModItems.BOKASHI_BUCKET.get())
                .requires(Tags.Items.BUCKETS_EMPTY)
                .requires(Tags.Items.DYES_GREEN)
                .requires(ItemTags.WOODEN_SLABS)
                .unlockedBy("has_compost", has(ModItems.COMPOST.get()))
                .save(output);

        // A piston on top, an empty bucket in the middle and redstone dust at the bottom centre,
        // all framed by iron ingots.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.COMPOST_TEA_BREWER.get())
                .pattern(" P ")
                .pattern("IBI")
                .pattern("IRI")
                .define('P', Items.PISTON)
                .define('I', Tags.Items.INGOTS_IRON)
                .define('B', Tags.Items.BUCKETS_EMPTY)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .unlockedBy("has_compost", has(ModItems.COMPOST.get()))
                .save(output);

        // Four bran, one lactic acid bacteria and one brown sugar, six slots in all, give four
        // bokashi bran. Bran therefore converts one to one.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.BOKASHI_BRAN.get(), 4)
                .requires(ModItems.WHEAT_BRAN.get(), 4)
                .requires(ModItems.LACTIC_ACID_BACTERIA.get())
                .requires(ModItems.BROWN_SUGAR.get())
                .unlockedBy("has_lab", has(ModItems.LACTIC_ACID_BACTERIA.get()))
                .save(output);

        // One IMO 4, a sapling and a mushroom-tag item give two inoculants.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.MYCORRHIZAL_INOCULANT.get(), 2)
                .requires(ModItems.IMO_4.get())
                .requires(ItemTags.SAPLINGS)
                .requires(Tags.Items.MUSHROOMS)
                .unlockedBy("has_imo_4", has(ModItems.IMO_4.get()))
                .save(output);

        // A glass bottle, any small flower and sugar give one ladybug jar.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.TOOLS, ModItems.LADYBUG_JAR.get())
                .requires(Items.GLASS_BOTTLE)
                .requires(ItemTags.SMALL_FLOWERS)
                .requires(Items.SUGAR)
                .unlockedBy("has_compost", has(ModItems.COMPOST.get()))
                .save(output);

        // Paper, one wheat bran and a spider eye give two predatory mites.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.TOOLS, ModItems.PREDATORY_MITES.get(), 2)
                .requires(Items.PAPER)
                .requires(ModItems.WHEAT_BRAN.get())
                .requires(Items.SPIDER_EYE)
                .unlockedBy("has_compost", has(ModItems.COMPOST.get()))
                .save(output);

        // Shaped recipes also match when flipped left to right, so sulfur and saltpeter may swap
        // sides under the iron nugget.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.PESTICIDE.get())
                .pattern(" N ")
                .pattern("SBP")
                .define('N', Tags.Items.NUGGETS_IRON)
                .define('S', ModTags.DUSTS_SULFUR)
                .define('B', Items.GLASS_BOTTLE)
                .define('P', ModTags.DUSTS_SALTPETER)
                .unlockedBy("has_sulfur", has(ModTags.DUSTS_SULFUR))
                .save(output);

        // -- Hydroponics ----------------------------------------------------------------------
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.AMMONIA_SYNTHESIZER.get())
                .pattern("ICI")
                .pattern("CBC")
                .pattern("IRI")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('B', Items.BLAST_FURNACE)
                .define('R', Tags.Items.STORAGE_BLOCKS_REDSTONE)
                .unlockedBy("has_fertilizer_mixer", has(ModItems.FERTILIZER_MIXER.get()))
                .save(output);

        // Colourless glass over a cauldron over redstone, framed on both sides by iron ingots.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.ACIDULATOR.get())
                .pattern("IGI")
                .pattern("ICI")
                .pattern("IRI")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('G', Tags.Items.GLASS_BLOCKS_COLORLESS)
                .define('C', Items.CAULDRON)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .unlockedBy("has_fertilizer_mixer", has(ModItems.FERTILIZER_MIXER.get()))
                .save(output);

        // The reservoir is both an ingredient and the unlock trigger, so a reservoir has to be
        // crafted before this controller.
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModItems.DOSING_CONTROLLER.get())
                .pattern("IQI")
                .pattern("CRC")
                .pattern("III")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('Q', Items.COMPARATOR)
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('R', ModItems.RESERVOIR.get())
                .unlockedBy("has_reservoir", has(ModItems.RESERVOIR.get()))
                .save(output);

        // The middle slot of the top row takes any item in the shears tag, above a hopper and
        // redstone, framed by iron.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.AUTO_HARVESTER.get())
                .pattern("ISI")
                .pattern("IHI")
                .pattern("IRI")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('S', Tags.Items.TOOLS_SHEAR)
                .define('H', Items.HOPPER)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .unlockedBy("has_hopper", has(Items.HOPPER))
                .save(output);

        // Three iron ingots over three glowstone dust, with no explicit id. The HPS light unlocks
        // from this item, and the LED light from the HPS.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.FLUORESCENT_LIGHT.get())
                .pattern("III")
                .pattern("GGG")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('G', Tags.Items.DUSTS_GLOWSTONE)
                .unlockedBy("has_glowstone_dust", has(Items.GLOWSTONE_DUST))
                .save(output);

        // A lantern flanked by copper ingots under a row of iron; it unlocks on holding a
        // fluorescent light.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.HPS_LIGHT.get())
                .pattern("III")
                .pattern("CLC")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('L', Items.LANTERN)
                .unlockedBy("has_fluorescent_light", has(ModItems.FLUORESCENT_LIGHT.get()))
                .save(output);

        // The same two-row shape as the HPS light, with redstone and glowstone in place of copper
        // and the lantern.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.LED_LIGHT.get())
                .pattern("III")
                .pattern("RGR")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .define('G', Tags.Items.DUSTS_GLOWSTONE)
                .unlockedBy("has_hps_light", has(ModItems.HPS_LIGHT.get()))
                .save(output);

        // A clock ringed by redstone on three sides, sitting on three smooth stone slabs.
        ShapedRecipeBuilder.shaped(RecipeCategory.REDSTONE, ModItems.PHOTOPERIOD_TIMER.get())
                .pattern(" R ")
                .pattern("RCR")
                .pattern("SSS")
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .define('C', Items.CLOCK)
                .define('S', Items.SMOOTH_STONE_SLAB)
                .unlockedBy("has_clock", has(Items.CLOCK))
                .save(output);

        // Eight black wool around one iron ingot give eight grow tent walls, so each wall costs
        // one wool.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.GROW_TENT_WALL.get(), 8)
                .pattern("WWW")
                .pattern("WIW")
                .pattern("WWW")
                .define('W', Items.BLACK_WOOL)
                .define('I', Tags.Items.INGOTS_IRON)
                .unlockedBy("has_black_wool", has(Items.BLACK_WOOL))
                .save(output);

        // Two clay balls over three black concrete give two trays. The recipe unlocks on grow
        // fertilizer rather than on any of its ingredients.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.HYDRO_TRAY.get(), 2)
                .pattern("C C")
                .pattern("BBB")
                .define('C', Items.CLAY_BALL)
                .define('B', Items.BLACK_CONCRETE)
                .unlockedBy("has_grow_fertilizer", has(ModItems.GROW_FERTILIZER.get()))
                .save(output);

        // Seven black concrete form an open-topped box.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.RESERVOIR.get())
                .pattern("B B")
                .pattern("B B")
                .pattern("BBB")
                .define('B', Items.BLACK_CONCRETE)
                .unlockedBy("has_hydro_tray", has(ModItems.HYDRO_TRAY.get()))
                .save(output);

        // Iron sits in the corners, copper on the edges and redstone in the centre.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.PUMP.get())
                .pattern("ICI")
                .pattern("CRC")
                .pattern("ICI")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('C', Tags.Items.INGOTS_COPPER)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .unlockedBy("has_hydro_tray", has(ModItems.HYDRO_TRAY.get()))
                .save(output);

        // One black dye and two kelp give eight drip lines.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModItems.DRIP_LINE.get(), 8)
                .requires(Tags.Items.DYES_BLACK)
                .requires(Items.KELP)
                .requires(Items.KELP)
                .unlockedBy("has_hydro_tray", has(ModItems.HYDRO_TRAY.get()))
                .save(output);

        // A wooden rod stirs a cauldron framed by seven iron ingots. The recipe unlocks on any
        // saltpeter dust.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.FERTILIZER_MIXER.get())
                .pattern("ISI")
                .pattern("ICI")
                .pattern("III")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('S', Tags.Items.RODS_WOODEN)
                .define('C', Items.CAULDRON)
                .unlockedBy("has_saltpeter", has(ModTags.DUSTS_SALTPETER))
                .save(output);

        // FertilizerBlendRecipe takes a FertilizerMix of three ints and a result stack. Grow
        // passes 3, 1, 1 and bloom passes 1, 2, 3, and both yield two items. The ids differ only
        // in their last segment.
        output.accept(Plantations.id("fertilizer_blend/grow"),
                new FertilizerBlendRecipe(new FertilizerMix(3, 1, 1), new ItemStack(ModItems.GROW_FERTILIZER.get(), 2)), null);

        output.accept(Plantations.id("fertilizer_blend/bloom"),
                new FertilizerBlendRecipe(new FertilizerMix(1, 2, 3), new ItemStack(ModItems.BLOOM_FERTILIZER.get(), 2)), null);

        // Two bone meal, one saltpeter dust and one wood-ash dust, four slots in all, give two
        // calmag fertilizers.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.CALMAG_FERTILIZER.get(), 2)
                .requires(Items.BONE_MEAL, 2)
                .requires(ModTags.DUSTS_SALTPETER)
                .requires(ModTags.DUSTS_WOOD_ASH)
                .unlockedBy("has_saltpeter", has(ModTags.DUSTS_SALTPETER))
                .save(output);

        // Two wood-ash dusts, one potash dust and a glass bottle give two pH up.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.PH_UP.get(), 2)
                .requires(ModTags.DUSTS_WOOD_ASH)
                .requires(ModTags.DUSTS_WOOD_ASH)
                .requires(ModTags.DUSTS_POTASH)
                .requires(Items.GLASS_BOTTLE)
                .unlockedBy("has_wood_ash", has(ModTags.DUSTS_WOOD_ASH))
                .save(output);

        // Two sulfur dusts and a glass bottle give two pH down, mirroring the pH up recipe with
        // sulfur in place of ash.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.PH_DOWN.get(), 2)
                .requires(ModTags.DUSTS_SULFUR)
                .requires(ModTags.DUSTS_SULFUR)
                .requires(Items.GLASS_BOTTLE)
                .unlockedBy("has_sulfur", has(ModTags.DUSTS_SULFUR))
                .save(output);

        // -- Ores ----------------------------------------------------------------------
        for (var pair : List.of(
                Map.entry(ModItems.SALTPETER_ORE, ModItems.SALTPETER),
                Map.entry(ModItems.DEEPSLATE_SALTPETER_ORE, ModItems.SALTPETER),
                Map.entry(ModItems.APATITE_ORE, ModItems.APATITE),
                Map.entry(ModItems.DEEPSLATE_APATITE_ORE, ModItems.APATITE),
                Map.entry(ModItems.POTASH_ORE, ModItems.POTASH),
                Map.entry(ModItems.DEEPSLATE_POTASH_ORE, ModItems.POTASH),
                Map.entry(ModItems.NETHER_SULFUR_ORE, ModItems.SULFUR))) {
            // The seven ore entries produce only four distinct results, so the id comes from the
            // ore's registry path rather than the result's. For example, both saltpeter ores smelt
            // to SALTPETER, yet each gets its own smelting/ and blasting/ id from its own path.
            String name = pair.getKey().getId().getPath();
            // Furnace version: 200 ticks and 0.5 experience, unlocking on the same ore item used
            // as the ingredient.
            SimpleCookingRecipeBuilder.smelting(Ingredient.of(pair.getKey().get()), RecipeCategory.MISC, pair.getValue().get(), 0.5f, 200)
                    .unlockedBy("has_" + name, has(pair.getKey().get()))
                    .save(output, Plantations.id("smelting/" + name));
            // Blast furnace version: half the furnace time at 100 ticks with the same experience.
            // Only the prefix separates its id from the smelting one.
            SimpleCookingRecipeBuilder.blasting(Ingredient.of(pair.getKey().get()), RecipeCategory.MISC, pair.getValue().get(), 0.5f, 100)
                    .unlockedBy("has_" + name, has(pair.getKey().get()))
                    .save(output, Plantations.id("blasting/" + name));
        }

        // -- Alkali chain (furnace) ----------------------------------------------
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(ModTags.DUSTS_WOOD_ASH), RecipeCategory.MISC, ModItems.POTASH.get(), 0.1f, 200)
                .unlockedBy("has_wood_ash", has(ModItems.WOOD_ASH.get()))
                .save(output, Plantations.id("smelting/potash_from_wood_ash"));

        // -- Fermentation equipment ----------------------------------------------
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.FERMENTATION_CROCK.get())
                .pattern(" B ")
                .pattern("T T")
                .pattern("TTT")
                .define('B', Items.BRICK)
                .define('T', Items.TERRACOTTA)
                .unlockedBy("has_terracotta", has(Items.TERRACOTTA))
                .save(output);

        // A barrel, an empty bucket and a wooden rod give one mixing barrel.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.DECORATIONS, ModItems.MIXING_BARREL.get())
                .requires(Items.BARREL)
                .requires(Tags.Items.BUCKETS_EMPTY)
                .requires(Tags.Items.RODS_WOODEN)
                .unlockedBy("has_barrel", has(Items.BARREL))
                .save(output);

        // -- Fermentation recipes ------------------------------------------------------------
        output.accept(Plantations.id("fermenting/fermented_plant_juice"), new FermentingRecipe(
                List.of(Ingredient.of(ModTags.YOUNG_SHOOTS), Ingredient.of(Items.SUGAR), Ingredient.of(Items.GLASS_BOTTLE)),
                new ItemStack(ModItems.FERMENTED_PLANT_JUICE.get()), 24000), null);

        // Same three-ingredient shape as the plant juice, with any fruit-tag food in place of
        // young shoots. Both pass 24000 as the final argument.
        output.accept(Plantations.id("fermenting/fermented_fruit_juice"), new FermentingRecipe(
                List.of(Ingredient.of(Tags.Items.FOODS_FRUIT), Ingredient.of(Items.SUGAR), Ingredient.of(Items.GLASS_BOTTLE)),
                new ItemStack(ModItems.FERMENTED_FRUIT_JUICE.get()), 24000), null);

        // Brown rice vinegar: steamed rice fermented into a bottle.
        output.accept(Plantations.id("fermenting/brown_rice_vinegar"), new FermentingRecipe(
                List.of(Ingredient.of(ModItems.STEAMED_RICE.get()), Ingredient.of(Items.GLASS_BOTTLE)),
                new ItemStack(ModItems.BROWN_RICE_VINEGAR.get()), 48000), null);

        // Oriental herbal nutrient: herbs, brown sugar and brown rice vinegar.
        output.accept(Plantations.id("fermenting/oriental_herbal_nutrient"), new FermentingRecipe(
                List.of(Ingredient.of(ModTags.OHN_HERBS), Ingredient.of(ModItems.BROWN_SUGAR.get()), Ingredient.of(ModItems.BROWN_RICE_VINEGAR.get())),
                new ItemStack(ModItems.ORIENTAL_HERBAL_NUTRIENT.get()), 24000), null);

        // Lactic acid bacteria: steamed rice with milk, bottled.
        output.accept(Plantations.id("fermenting/lactic_acid_bacteria"), new FermentingRecipe(
                List.of(Ingredient.of(ModTags.STEAMABLE), Ingredient.of(Tags.Items.BUCKETS_MILK), Ingredient.of(Items.GLASS_BOTTLE)),
                new ItemStack(ModItems.LACTIC_ACID_BACTERIA.get()), 12000), null);

        // Water-soluble calcium: roasted eggshells in brown rice vinegar.
        output.accept(Plantations.id("fermenting/water_soluble_calcium"), new FermentingRecipe(
                List.of(Ingredient.of(ModItems.ROASTED_EGGSHELLS.get()), Ingredient.of(ModItems.BROWN_RICE_VINEGAR.get())),
                new ItemStack(ModItems.WATER_SOLUBLE_CALCIUM.get()), 12000), null);

        // Water-soluble calcium phosphate: charred bone in the same vinegar.
        output.accept(Plantations.id("fermenting/water_soluble_calcium_phosphate"), new FermentingRecipe(
                List.of(Ingredient.of(ModItems.CHARRED_BONE.get()), Ingredient.of(ModItems.BROWN_RICE_VINEGAR.get())),
                new ItemStack(ModItems.WATER_SOLUBLE_CALCIUM_PHOSPHATE.get()), 12000), null);

        // JADAM Microbial Solution - leaves + potato + water bucket, bottled.
        output.accept(Plantations.id("fermenting/jadam_microbial_solution"), new FermentingRecipe(
                List.of(Ingredient.of(ItemTags.LEAVES), Ingredient.of(Tags.Items.CROPS_POTATO), Ingredient.of(Tags.Items.BUCKETS_WATER), Ingredient.of(Items.GLASS_BOTTLE)),
                new ItemStack(ModItems.JADAM_MICROBIAL_SOLUTION.get()), 24000), null);

        // -- Eggshells -----------------------------------------------------------------------
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.EGGSHELLS.get())
                .requires(Tags.Items.EGGS)
                .unlockedBy("has_egg", has(Tags.Items.EGGS))
                .save(output);

        // Eggshells roast either in a furnace in 200 ticks or on a campfire in 600 ticks. The
        // roasted shells feed the water-soluble calcium ferment above.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(ModItems.EGGSHELLS.get()), RecipeCategory.MISC, ModItems.ROASTED_EGGSHELLS.get(), 0.1f, 200)
                .unlockedBy("has_eggshells", has(ModItems.EGGSHELLS.get()))
                .save(output, Plantations.id("smelting/roasted_eggshells"));
        // Campfire counterpart of the roasting recipe; the campfire/ prefix keeps its id apart
        // from the smelting one with the same result.
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(ModItems.EGGSHELLS.get()), RecipeCategory.MISC, ModItems.ROASTED_EGGSHELLS.get(), 0.1f, 600)
                .unlockedBy("has_eggshells", has(ModItems.EGGSHELLS.get()))
                .save(output, Plantations.id("campfire/roasted_eggshells"));

        // Charred bone from the furnace or the campfire.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(Tags.Items.BONES), RecipeCategory.MISC, ModItems.CHARRED_BONE.get(), 0.1f, 200)
                .unlockedBy("has_bone", has(Tags.Items.BONES))
                .save(output, Plantations.id("smelting/charred_bone"));
        // Campfire counterpart of the charred bone recipe. The charred bone is consumed by the
        // water-soluble calcium phosphate ferment.
        SimpleCookingRecipeBuilder.campfireCooking(Ingredient.of(Tags.Items.BONES), RecipeCategory.MISC, ModItems.CHARRED_BONE.get(), 0.1f, 600)
                .unlockedBy("has_bone", has(Tags.Items.BONES))
                .save(output, Plantations.id("campfire/charred_bone"));

        // Cannabis bud drying is accepted into the same cannabis output as the other cannabis
        // recipes, so it is gated by the config flag rather than a plant condition. It uses the
        // same 1200 value as the other drying recipes.
        cannabis.accept(Plantations.id("drying/dried_cannabis_bud"), new DryingRecipe(
                Ingredient.of(ModItems.FRESH_CANNABIS_BUD.get()), new ItemStack(ModItems.DRIED_CANNABIS_BUD.get()), 1200), null);

        // -- Cash economy ---------------------------------------------------------------------
        // Cash bundles unpack into ten of the next smaller denomination.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.BANKNOTE.get(), 10)
                .requires(ModItems.CASH_ROLL.get())
                .unlockedBy("has_cash_roll", has(ModItems.CASH_ROLL.get()))
                .save(output, Plantations.id("banknotes_from_cash_roll"));
        // A brick unpacks into ten rolls and each roll into ten banknotes, so one brick becomes
        // 100 banknotes over two crafts. The explicit ids name the direction of each conversion.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.CASH_ROLL.get(), 10)
                .requires(ModItems.CASH_BRICK.get())
                .unlockedBy("has_cash_brick", has(ModItems.CASH_BRICK.get()))
                .save(output, Plantations.id("cash_rolls_from_cash_brick"));
        // Grower's Journal: a book and any seed.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.GROWERS_JOURNAL.get())
                .requires(Items.BOOK)
                .requires(Tags.Items.SEEDS)
                .unlockedBy("has_seeds", has(Tags.Items.SEEDS))
                .save(output);
        // A glass pane over redstone between two iron ingots, with one more iron below. It unlocks
        // on holding a banknote.
        ShapedRecipeBuilder.shaped(RecipeCategory.TOOLS, ModItems.BURNER_PHONE.get())
                .pattern(" G ")
                .pattern("IRI")
                .pattern(" I ")
                .define('G', Tags.Items.GLASS_PANES)
                .define('I', Tags.Items.INGOTS_IRON)
                .define('R', Tags.Items.DUSTS_REDSTONE)
                .unlockedBy("has_banknote", has(ModItems.BANKNOTE.get()))
                .save(output);

        // A wooden chest above a hopper, enclosed by seven iron ingots. It unlocks on holding a
        // cash roll.
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.DEAD_DROP.get())
                .pattern("III")
                .pattern("ICI")
                .pattern("IHI")
                .define('I', Tags.Items.INGOTS_IRON)
                .define('C', Tags.Items.CHESTS_WOODEN)
                .define('H', Items.HOPPER)
                .unlockedBy("has_cash_roll", has(ModItems.CASH_ROLL.get()))
                .save(output);
    }
}
