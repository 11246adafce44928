// Stand-in for the game's ServerAdvancementManager (the real one is not available here).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/** The loaded advancements by id. */
public class ServerAdvancementManager {
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    /** Replaces every advancement (the data-pack loader's entry). */
    public void replace(Collection<AdvancementHolder> loaded) {
        Map<ResourceLocation, AdvancementHolder> map = new LinkedHashMap<>();
        loaded.forEach(holder -> map.put(holder.id(), holder));
        advancements = map;
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }
}
