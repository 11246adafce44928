// Stand-in for Minecraft's CachedOutput (the real one is not available here).
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Where a data provider writes its files. */
public interface CachedOutput {
    /** Writes every file as it is, creating its folders. */
    CachedOutput NO_CACHE = (path, data) -> {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;
}
