// Stand-in for the game's ResourceManager (the real one is not available here).
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** The loaded packs' files. */
public interface ResourceManager extends ResourceProvider {
    /** A manager without packs: finds nothing. */
    enum Empty implements ResourceManager {
        INSTANCE;

        @Override
        public Optional<Resource> getResource(ResourceLocation location) {
            return Optional.empty();
        }
    }
}
