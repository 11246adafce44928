// Stand-in for NeoForge's DataPackRegistriesHooks (the real one is not available here).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.RegistryDataLoader;
import net.neoforged.neoforge.common.world.BiomeModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** All data pack registries: vanilla's, NeoForge's and those mods added in {@link DataPackRegistryEvent.NewRegistry}. */
public final class DataPackRegistriesHooks {
    private static final List<RegistryDataLoader.RegistryData<?>> REGISTRIES = new ArrayList<>(RegistryDataLoader.WORLDGEN_REGISTRIES);

    static {
        REGISTRIES.add(new RegistryDataLoader.RegistryData<>(NeoForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC));
    }

    private DataPackRegistriesHooks() {
    }

    public static List<RegistryDataLoader.RegistryData<?>> getDataPackRegistries() {
        return Collections.unmodifiableList(REGISTRIES);
    }

    /** Adds the registry, replacing an earlier one of the same key (the event may fire once per boot). */
    static void add(RegistryDataLoader.RegistryData<?> data) {
        REGISTRIES.removeIf(d -> d.key() == data.key());
        REGISTRIES.add(data);
    }
}
