/*
 * Game tests for content that depends on other mods being loaded, and for the ammonia synthesizer
 * machine. mineralInputsWithEachTechMod asks the level's RecipeManager for recipe ids under
 * compat/ paths. Each of those recipes must exist exactly when the matching mod id is loaded, so
 * the checks hold both with and without those mods. ammoniaSynthesizerRunsOnHydrogen places the
 * machine, fills it with hydrogen either through MekanismProbe or directly, gives it energy, and
 * then polls until the expected output appears.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.compat.mekanism.MekanismProbe;
import de.pelderix.plantations.content.machine.AmmoniaSynthesizerBlockEntity;
import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Rezepte, die es nur mit dem jeweiligen Techmod geben darf, und der wirklich laufende
 * Synthesizer.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class TechModGameTests {
    private static final String EMPTY = "empty_3x3";
    /**
     * Ore names appended to both the mekanism enriching and the immersiveengineering crusher
     * recipe id prefixes.
     */
    private static final List<String> ORES = List.of("saltpeter_ore", "deepslate_saltpeter_ore",
            "apatite_ore", "deepslate_apatite_ore", "potash_ore", "deepslate_potash_ore",
            "nether_sulfur_ore");

    private TechModGameTests() {}

    @GameTest(template = EMPTY)
    public static void mineralInputsWithEachTechMod(GameTestHelper helper) {
        RecipeManager recipes = helper.getLevel().getRecipeManager();
        boolean mekanism = ModList.get().isLoaded("mekanism");
        boolean ie = ModList.get().isLoaded("immersiveengineering");

        for (String ore : ORES) {
            // Comparing isPresent() with the loaded flag fails both when a recipe is missing with
            // the mod present and when it exists without the mod.
            helper.assertTrue(
                    recipes.byKey(Plantations.id("compat/mekanism/enriching/" + ore)).isPresent() == mekanism,
                    "Mekanism enriches " + ore);
            helper.assertTrue(
                    recipes.byKey(Plantations.id("compat/immersiveengineering/crusher/" + ore)).isPresent() == ie,
                    "IE crushes " + ore);
        }

        // Holzasche aus Holzkohle
        helper.assertTrue(
                recipes.byKey(Plantations.id("compat/mekanism/crushing/wood_ash")).isPresent() == mekanism,
                "Mekanism: charcoal to wood ash");
        helper.assertTrue(
                recipes.byKey(Plantations.id("compat/immersiveengineering/crusher/wood_ash")).isPresent() == ie,
                "IE: charcoal to wood ash");

        // Cloche-Rezepte für die Pflanzen
        for (String plant : List.of("cannabis", "opium_poppy", "coca", "khat", "salvia", "datura")) {
            // Each listed plant must have a cloche recipe id exactly when immersiveengineering is
            // loaded.
            helper.assertTrue(
                    recipes.byKey(Plantations.id("compat/immersiveengineering/cloche/" + plant)).isPresent() == ie,
                    "IE's cloche grows " + plant);
        }
        helper.succeed();
    }

    /**
     * timeoutTicks of 200 gives succeedWhen that many ticks for the machine to finish.
     */
    @GameTest(template = EMPTY, timeoutTicks = 200)
    public static void ammoniaSynthesizerRunsOnHydrogen(GameTestHelper helper) {
        BlockPos pos = new BlockPos(1, 1, 1);
        helper.setBlock(pos, ModBlocks.AMMONIA_SYNTHESIZER.get());
        AmmoniaSynthesizerBlockEntity machine = (AmmoniaSynthesizerBlockEntity) helper.getBlockEntity(pos);

        if (ModList.get().isLoaded("mekanism")) {
            // With the mekanism mod present, hydrogen goes in through its piping probe, and the
            // test requires all 1000 to be accepted and stored. Otherwise addHydrogen puts the
            // same 1000 in directly.
            long piped = MekanismProbe.pipeHydrogen(helper.getLevel(),
                    helper.absolutePos(pos), 1000L);
            helper.assertTrue(piped == 1000L && machine.hydrogen() == 1000,
                    "Mekanism pipes hydrogen in: " + piped);
        } else {
            machine.addHydrogen(1000, false);
        }
        int energy = 1000;
        machine.energy().receiveEnergy(energy, false);

        // Aus Wasserstoff entsteht Harnstoff – ohne Wasser.
        helper.succeedWhen(() -> {
            helper.assertTrue(machine.getItem(0).is(ModItems.UREA.get()), "urea from hydrogen, without water");
            helper.assertTrue(machine.hydrogen() == 750, "it used one portion of hydrogen");
            helper.assertTrue(machine.energy().getEnergyStored() == 0, "and a quarter of the energy: " + energy + " FE");
        });
    }
}
