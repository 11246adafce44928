// Stand-in for Minecraft's data run (the real one is not available here).
package net.minecraft.data;

import net.minecraft.data.registries.VanillaRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The host's data mode: loads the mods, fires {@link GatherDataEvent} with client and server
 * providers and runs them. Arguments: {@code --output <dir>} and any number of
 * {@code --existing <dir>} (the mod's hand-made resources).
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        Path output = null;
        List<Path> existing = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--output" -> output = Path.of(args[i + 1]);
                case "--existing" -> existing.add(Path.of(args[i + 1]));
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        if (output == null) throw new IllegalArgumentException("Usage: --output <dir> [--existing <dir>]...");
        // The event bus logs through log4j-api; without an implementation it uses its simple one, quietly.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ModLoader.load(Dist.DEDICATED_SERVER);
        DataGenerator generator = new DataGenerator(output);
        ModLoader.post(new GatherDataEvent(generator, new ExistingFileHelper(existing),
                CompletableFuture.completedFuture(VanillaRegistries.createLookup()), true, true));
        generator.run();
    }
}
