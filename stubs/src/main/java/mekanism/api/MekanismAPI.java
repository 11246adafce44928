// Stand-in for Mekanism's API entry (the real one is not available here).
package mekanism.api;

import mekanism.api.chemical.Chemical;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class MekanismAPI {

    /** Mekanism's chemicals; the stand-in holds those other mods name: hydrogen. */
    public static final Registry<Chemical> CHEMICAL_REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("mekanism", "chemical")));

    static {
        Registry.register(CHEMICAL_REGISTRY, ResourceLocation.fromNamespaceAndPath("mekanism", "hydrogen"), new Chemical());
    }

    private MekanismAPI() {
    }
}
