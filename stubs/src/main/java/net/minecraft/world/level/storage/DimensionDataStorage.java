// Stand-in for Minecraft's DimensionDataStorage (the real one is not available here).
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The level's saved data by name: each is read from {@code <name>.dat} in the data folder through
 * its factory's deserializer when first asked for (made fresh when there is no file), and written
 * back through its own {@code save} by {@link #save()}.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataFolder.resolve(n + ".dat");
            if (!Files.isRegularFile(file)) return factory.constructor().get();
            try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
                return factory.deserializer().apply(NbtIo.read(in).getCompound("data"), registries);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty saved data to its file (the server's stop). */
    public void save() {
        cache.forEach((name, data) -> data.save(dataFolder.resolve(name + ".dat").toFile(), registries));
    }
}
