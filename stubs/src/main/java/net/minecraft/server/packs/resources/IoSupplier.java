// Stand-in for the game's IoSupplier (the real one is not available here).
package net.minecraft.server.packs.resources;

import java.io.IOException;

/** Opens something that may fail with an I/O error. */
@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
