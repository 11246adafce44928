/*
 * Tests the chunk scanner and the mod's commands. One test places a saltpeter ore and a cannabis
 * plant on a garden bed, then checks ScanCommand.count over radius 1 around the ore's chunk. The
 * other runs two commands through the server's Brigadier dispatcher and checks their return
 * values.
 */
package de.pelderix.plantations.gametest;

import com.mojang.brigadier.CommandDispatcher;

import de.pelderix.plantations.content.ScanCommand;
import de.pelderix.plantations.registry.ModBlocks;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Pack checks: the chunk scanner counts ores and plants, and the commands
 * actually run.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class PackCheckGameTests {
    private static final String EMPTY = "empty_3x3";

    private PackCheckGameTests() {}

    @GameTest(template = EMPTY)
    public static void scanCountsOresAndPlants(GameTestHelper helper) {
        // An ore and a crop plot, around wherever the test lands.
        helper.setBlock(new BlockPos(0, 1, 0), ModBlocks.SALTPETER_ORE.get());
        helper.setBlock(new BlockPos(2, 1, 2), ModBlocks.GARDEN_BED.get());
        helper.setBlock(new BlockPos(2, 2, 2), ModBlocks.CANNABIS.get());

        // Scans around the chunk holding the ore at radius 1; the ore and plant counts are keyed
        // by registry id.
        ScanCommand.Counts counts = ScanCommand.count(helper.getLevel(),
                new ChunkPos(helper.absolutePos(new BlockPos(0, 1, 0))), 1);
        helper.assertTrue(counts.chunks() == 9, "radius 1 is 3x3 chunks");
        // At least one rather than exactly one, since surrounding terrain in the scanned chunks
        // may add more.
        helper.assertTrue(counts.ores().getOrDefault("plantations:saltpeter_ore", 0) >= 1,
                "ore counted: " + counts.ores());
        helper.assertTrue(counts.plants().getOrDefault("plantations:cannabis", 0) >= 1,
                "plant counted: " + counts.plants());
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void commandsRun(GameTestHelper helper) throws Exception {
        MinecraftServer server = helper.getLevel().getServer();
        BlockPos origin = helper.absolutePos(BlockPos.ZERO);
        // The source sits at the centre of the test origin with output suppressed, so the commands
        // run there without chat feedback.
        CommandSourceStack source = server.createCommandSourceStack()
                .withLevel(helper.getLevel()).withPosition(Vec3.atCenterOf(origin))
                .withSuppressedOutput();
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();

        // execute returns the command's integer result; with radius 0 the scan is expected to
        // report 1, one chunk.
        helper.assertTrue(dispatcher.execute("plantations scan 0", source) == 1, "scan reports one chunk");
        helper.assertTrue(dispatcher.execute("plantations diagnose", source) == 1, "diagnose runs");
        helper.succeed();
    }
}
