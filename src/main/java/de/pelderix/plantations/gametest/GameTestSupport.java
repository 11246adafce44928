package de.pelderix.plantations.gametest;

import java.util.List;

import net.minecraft.gametest.framework.GameTestHelper;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Shared game-test guards.
 */
final class GameTestSupport {
    private GameTestSupport() {
    }

    /** Mods that send to mock server players. */
    private static final List<String> SENDS_TO_MOCK_PLAYERS = List.of(
            "create", "kubejs", "sereneseasons", "immersiveengineering",
            "mekanism", "projecte", "lightmanscurrency");

    /**
     * Marks the test as passed and returns true in production or when one of
     * {@link #SENDS_TO_MOCK_PLAYERS} is loaded; otherwise returns false so the test runs.
     */
    static boolean skipMockServerPlayers(GameTestHelper helper) {
        // Production builds always pass without running. anyMatch stops at the first listed mod
        // that is loaded.
        if (FMLEnvironment.production || SENDS_TO_MOCK_PLAYERS.stream().anyMatch(ModList.get()::isLoaded)) {
            // The test is already marked as passed, so the caller must return at once and make no
            // more assertions.
            helper.succeed();
            return true;
        }
        return false;
    }

    /** Mods that add recipes. */
    private static final List<String> ADD_RECIPES = List.of(
            "farmersdelight", "create", "kubejs", "crafttweaker", "immersiveengineering",
            "mekanism", "botanypots", "lightmanscurrency");

    /**
     * Like {@link #skipMockServerPlayers}, but skips in production or when one of
     * {@link #ADD_RECIPES} is loaded.
     */
    static boolean skipWithRecipeMods(GameTestHelper helper) {
        // Some mods are on both lists, so each of them makes both guards skip.
        if (FMLEnvironment.production || ADD_RECIPES.stream().anyMatch(ModList.get()::isLoaded)) {
            helper.succeed();
            return true;
        }
        return false;
    }
}
