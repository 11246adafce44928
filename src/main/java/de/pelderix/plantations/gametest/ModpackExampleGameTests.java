/*
 * Game tests check that the shipped KubeJS and CraftTweaker examples load and run. Each test
 * succeeds at once when its mod is absent. Otherwise the shared check looks up each example recipe
 * by an id built from the example name, compares its type with the entry at the same index in
 * TYPES, and confirms a removed vanilla-style recipe is gone. It then feeds a real fermentation
 * crock with the scripted inputs. The KubeJS test also checks a soil amendment, a data map and two
 * datapack registry entries from the KubeJS data folder.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.MarketValues;
import de.pelderix.plantations.content.fermentation.FermentationCrockBlockEntity;
import de.pelderix.plantations.content.fermentation.FermentingRecipe;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;
import de.pelderix.plantations.soil.SoilAmendments;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * The examples shipped for {@code kubejs} and {@code crafttweaker} have to actually run.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class ModpackExampleGameTests {

    private static final String EMPTY = "empty_3x3";
    /**
     * Parallel to TYPES: the example at index i must have the recipe type at index i, so both
     * lists change together.
     */
    private static final List<String> EXAMPLES =
            List.of("drying_kelp", "curing_beef", "grinding_sugar_cane", "fermenting_carrot",
                    "pressing_sunflower", "extracting_berries", "blend_balanced");
    private static final List<RecipeType<?>> TYPES = List.of(
            ModRecipes.DRYING.get(), ModRecipes.CURING.get(), ModRecipes.GRINDING.get(),
            ModRecipes.FERMENTING.get(), ModRecipes.PRESSING.get(), ModRecipes.EXTRACTING.get(),
            ModRecipes.FERTILIZER_BLEND.get());

    private ModpackExampleGameTests() {
    }

    /**
     * id turns an example name into its recipe id, such as plantations:kubejs/drying_kelp or
     * crafttweaker:plantations_drying_kelp.
     */
    private static void check(GameTestHelper helper, Function<String, ResourceLocation> id,
                              String removed) {
        RecipeManager recipes = helper.getLevel().getRecipeManager();
        for (int i = 0; i < EXAMPLES.size(); i++) {
            Optional<RecipeHolder<?>> recipe = recipes.byKey(id.apply(EXAMPLES.get(i)));

            helper.assertTrue(recipe.isPresent(), "missing example recipe " + id.apply(EXAMPLES.get(i)));
            // The assertion above throws when the recipe is missing, so get() here only runs on a
            // present recipe.
            helper.assertTrue(recipe.get().value().getType() == TYPES.get(i), EXAMPLES.get(i) + " has the wrong type");
        }
        // The removed id is parsed as a full namespace and path.
        helper.assertTrue(recipes.byKey(ResourceLocation.parse(removed)).isEmpty(), removed + " should be removed");

        // The scripted fermenting recipe works in the crock.
        BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.FERMENTATION_CROCK.get());
        // The cast expects the crock block to carry a FermentationCrockBlockEntity.
        FermentationCrockBlockEntity crock = (FermentationCrockBlockEntity) helper.getBlockEntity(pos);
        for (ItemStack input : new ItemStack[] {new ItemStack(Items.CARROT), new ItemStack(Items.SUGAR),
                new ItemStack(Items.GLASS_BOTTLE)}) {
            // A false simulate flag performs the insert, stacking into matching slots first.
            ItemHandlerHelper.insertItemStacked(crock.inputs(), input, false);
        }
        // The crock picks its recipe from the current inputs: carrot, sugar and a glass bottle.
        Optional<RecipeHolder<FermentingRecipe>> fermenting = crock.recipe();

        // A result count of 2 identifies the scripted recipe rather than some other fermenting
        // recipe.
        helper.assertTrue(fermenting.isPresent() && fermenting.get().value().result().getCount() == 2,
                "the crock ferments carrots with the scripted recipe: " + fermenting);
    }

    @GameTest(template = EMPTY)
    public static void kubeJsExamplesWork(GameTestHelper helper) {
        if (!ModList.get().isLoaded("kubejs")) {
            // Succeeding rather than returning alone lets the test pass when KubeJS is not
            // installed.
            helper.succeed();
            return;
        }
        check(helper, path -> Plantations.id("kubejs/" + path), "plantations:campfire/charred_bone");

        Amendment ash = SoilAmendments.of(new ItemStack(Items.ROTTEN_FLESH));
        // The null check covers items with no amendment; the organic value must be exactly 2.0 as
        // the KubeJS data sets it.
        helper.assertTrue(ash != null && ash.organic() == 2.0, "the KubeJS data folder adds a soil amendment: " + ash);

        // Data files from the KubeJS folder load too.
        ServerLevel level = helper.getLevel();
        helper.assertTrue(MarketValues.isSellable(level, Items.SWEET_BERRIES),
                "the market_value data map makes sweet berries sellable");

        RegistryAccess registries = level.registryAccess();
        // Offers and contract templates are datapack registries, so the level's registry access
        // holds the example entries under the kubejs namespace.
        helper.assertTrue(registries.registryOrThrow(ModMarket.OFFERS)
                .containsKey(ResourceLocation.fromNamespaceAndPath("kubejs", "glowstone_dust")),
                "the example offer loads");
        helper.assertTrue(registries.registryOrThrow(ModMarket.CONTRACT_TEMPLATES)
                .containsKey(ResourceLocation.fromNamespaceAndPath("kubejs", "berry_rush")),
                "the example contract template loads");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void craftTweakerExamplesWork(GameTestHelper helper) {
        if (!ModList.get().isLoaded("crafttweaker")) {
            // Same early success as the KubeJS test when CraftTweaker is absent.
            helper.succeed();
            return;
        }
        check(helper, path -> ResourceLocation.fromNamespaceAndPath(
                "crafttweaker", "plantations_" + path), "plantations:campfire/roasted_eggshells");
        helper.succeed();
    }
}
