package de.pelderix.plantations.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.Stream;

import de.pelderix.plantations.plant.Plants;
import de.pelderix.plantations.registry.ModMarket;

import net.minecraft.gametest.framework.GameTestRegistry;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.gametest.framework.TestFunction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.Main;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestFactory;

/**
 * The mod's game tests, the job tests of the project: boots the host stand-in's server once, with
 * the mod and its generated data, and runs every registered game test as the game's test runner
 * does, each as one dynamic test.
 */
class GameTestsOnStandInTest {

    /** Every file the data run wrote decodes back through the codec the mod registered for it. */
    @Test
    void generatedDataLoadsBack() {
        MinecraftServer server = Main.start();
        assertEquals(List.of(), Main.loadWarnings());
        assertFalse(server.registryAccess().registryOrThrow(Plants.REGISTRY).keySet().isEmpty(), "no plant definitions");
        assertFalse(server.registryAccess().registryOrThrow(ModMarket.OFFERS).keySet().isEmpty(), "no offers");
    }

    @TestFactory
    Stream<DynamicTest> gameTests() {
        MinecraftServer server = Main.start();
        List<TestFunction> tests = GameTestRegistry.getAllTestFunctions();
        assertFalse(tests.isEmpty(), "no game tests registered");
        return tests.stream().map(test ->
                DynamicTest.dynamicTest(test.testName(), () -> {
                    Throwable failure = GameTestRunner.run(server.overworld(), test);
                    assertNull(failure, () -> test.testName() + " failed: " + failure);
                }));
    }
}
