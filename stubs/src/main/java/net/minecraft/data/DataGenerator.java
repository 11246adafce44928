// Stand-in for Minecraft's DataGenerator (the real one is not available here).
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Collects the data providers of a data run and runs them one after the other. */
public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.output = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return output;
    }

    /** Adds the provider to the run when {@code run} is true; gives it back either way. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /** Runs every provider in the order added; each finishes before the next starts. */
    public void run() {
        for (DataProvider provider : providers) {
            try {
                provider.run(CachedOutput.NO_CACHE).join();
            } catch (RuntimeException e) {
                throw new IllegalStateException("Data provider " + provider.getName() + " failed", e);
            }
        }
    }
}
