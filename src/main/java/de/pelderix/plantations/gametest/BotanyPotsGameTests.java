/*
 * Game tests for the optional botanypots integration. One test checks that each crop's pot recipe
 * exists exactly when that mod is loaded. The other runs only with the mod present. It fills a
 * terracotta pot with a soil stack in slot 0 and a seed stack in slot 1, then asks the pot,
 * through reflection, whether it finds a crop. The two tests share only the template name and the
 * loaded() check.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.mycology.Species;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Tests register under the plantations namespace, and with the prefix turned off, the template is
 * looked up by the bare name in EMPTY.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class BotanyPotsGameTests {

    /**
     * Name of the structure template every test in this class is placed on.
     */
    private static final String EMPTY = "empty_3x3";

    /**
     * Path suffixes of the pot recipes; each one must match a recipe id under
     * compat/botanypots/crop/.
     */
    private static final List<String> CROPS = List.of(
            "cannabis", "opium_poppy", "coca", "khat",
            "salvia", "datura",
            "psilocybe_cubensis", "psilocybe_cyanescens", "psilocybe_semilanceata");

    private BotanyPotsGameTests() {
    }

    /**
     * Queried on every call instead of being cached, so both tests see the mod list as it stands
     * when they run.
     */
    private static boolean loaded() {
        return ModList.get().isLoaded("botanypots");
    }

    @GameTest(template = EMPTY)
    public static void potRecipesOnlyWithBotanyPots(GameTestHelper helper) {
        RecipeManager recipes = helper.getLevel().getRecipeManager();
        for (String crop : CROPS) {
            // For "cannabis" this looks up Plantations.id("compat/botanypots/crop/cannabis");
            // present must equal loaded(), so a recipe without the mod fails just like a missing
            // one with it.
            boolean present = recipes.byKey(Plantations.id("compat/botanypots/crop/" + crop)).isPresent();
            // The message names the direction of the mismatch: a missing recipe while the mod is
            // loaded, or a recipe that loads while it is absent.
            helper.assertTrue(present == loaded(), crop + (loaded()
                    ? " is missing with" : " loads without") + " Botany Pots");
        }
        helper.succeed();
    }

    /**
     * The two spore-based plantings need a spore print tagged with its species component rather
     * than a plain item.
     */
    private static ItemStack spores(Species species) {
        ItemStack print = new ItemStack(ModItems.SPORE_PRINT.get());
        print.set(ModComponents.SPECIES.get(), species);
        return print;
    }

    /**
     * Puts each plant with its soil into a real terracotta pot and checks that
     * the pot finds a crop for it.
     */
    @GameTest(template = EMPTY)
    public static void everyPlantGrowsInABotanyPot(GameTestHelper helper) {
        // Without the mod there is no pot block to place, so the test passes at once.
        if (!loaded()) {
            helper.succeed();
            return;
        }

        // LinkedHashMap keeps the listed order, so plants are tried and reported in this order;
        // each array holds the soil first and the planted item second.
        Map<String, ItemStack[]> plantings = new LinkedHashMap<>();
        plantings.put("cannabis", new ItemStack[] { new ItemStack(Items.DIRT),
                new ItemStack(ModItems.CANNABIS_SEEDS.get()) });
        plantings.put("opium_poppy", new ItemStack[] { new ItemStack(ModItems.GARDEN_BED.get()),
                new ItemStack(ModItems.OPIUM_POPPY_SEEDS.get()) });
        plantings.put("coca", new ItemStack[] { new ItemStack(ModItems.RAISED_BED.get()),
                new ItemStack(ModItems.COCA_DRUPES.get()) });
        plantings.put("khat", new ItemStack[] { new ItemStack(Items.DIRT),
                new ItemStack(ModItems.KHAT_CUTTING.get()) });
        plantings.put("salvia", new ItemStack[] { new ItemStack(Items.DIRT),
                new ItemStack(ModItems.ROOTED_SALVIA_CUTTING.get()) });
        plantings.put("datura", new ItemStack[] { new ItemStack(Items.DIRT),
                new ItemStack(ModItems.DATURA_SEEDS.get()) });
        plantings.put("cubensis", new ItemStack[] { new ItemStack(Items.MYCELIUM),
                spores(Species.CUBENSIS) });
        plantings.put("cyanescens", new ItemStack[] { new ItemStack(ModItems.WOOD_CHIPS.get()),
                spores(Species.CYANESCENS) });
        plantings.put("semilanceata", new ItemStack[] { new ItemStack(Items.PODZOL),
                new ItemStack(ModItems.FRESH_SEMILANCEATA.get()) });

        // The pot is fetched by registry id, so this class holds no compile-time reference to the
        // mod's classes.
        Block pot = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("botanypots", "terracotta_botany_pot"));
        BlockPos pos = new BlockPos(1, 1, 1);
        // The level's getBlockEntity needs the absolute position, while the helper's setBlock
        // takes the template-relative one.
        BlockPos abs = helper.absolutePos(pos);

        plantings.forEach((plant, items) -> {
            // Clearing to air first replaces the previous pot, so each plant starts in a new pot
            // with empty slots.
            helper.setBlock(pos, Blocks.AIR);
            helper.setBlock(pos, pot);
            Container container = (Container) helper.getLevel().getBlockEntity(abs);
            // Copies are inserted so the stacks kept in the map are never changed by the pot.
            container.setItem(0, items[0].copy());
            container.setItem(1, items[1].copy());

            boolean grows;
            try {
                // The method is resolved by name at run time; a null result means the pot found no
                // crop for this soil and seed.
                Object crop = container.getClass().getMethod("getOrInvalidateCrop").invoke(container);
                grows = crop != null;
            } catch (ReflectiveOperationException e) {
                // A renamed or removed method fails the test loudly instead of letting it pass.
                throw new IllegalStateException("Botany Pots API changed", e);
            }
            helper.assertTrue(grows, plant + ": the pot grows " + items[1] + " on " + items[0]);
        });
        helper.succeed();
    }
}
