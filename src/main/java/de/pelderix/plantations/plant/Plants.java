/*
 * Registers a data-pack registry whose entries decode through PlantDefinition.CODEC, and offers
 * lookups over it. Each lookup goes through the RegistryAccess it is given. If that access has no
 * such registry, every lookup returns an empty result instead of failing.
 */
package de.pelderix.plantations.plant;

import de.pelderix.plantations.Plantations;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

/**
 * The datapack registry of plant definitions plus the lookups over it.
 */
@EventBusSubscriber(modid = "plantations")
public final class Plants {
    public static final ResourceKey<Registry<PlantDefinition>> REGISTRY =
            ResourceKey.createRegistryKey(Plantations.id("plant"));

    /**
     * Holds only static members, so no instances are made.
     */
    private Plants() {
    }

    @SubscribeEvent
    public static void register(DataPackRegistryEvent.NewRegistry event) {
        // The same codec is passed as the network codec, so the definitions are also sent to
        // clients.
        event.dataPackRegistry(REGISTRY, PlantDefinition.CODEC, PlantDefinition.CODEC);
    }

    /** The first definition whose crop is this block, if any. */
    public static Optional<Holder.Reference<PlantDefinition>> forCrop(RegistryAccess registries, Block crop) {
        // forCrop scans every holder linearly, comparing the block's registry id to each
        // definition's crop. When two definitions name the same crop, which one is returned
        // depends on the registry's iteration order.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(crop);
        return registries.registry(REGISTRY)
                .flatMap(r -> r.holders()
                        .filter(h -> h.value().crop().equals(id))
                        .findFirst());
    }

    public static Optional<Holder.Reference<PlantDefinition>> get(RegistryAccess registries, ResourceLocation id) {
        // Looks a definition up directly by its registry id, without scanning.
        return registries.registry(REGISTRY).flatMap(r -> r.getHolder(ResourceKey.create(REGISTRY, id)));
    }

    /** Every definition, keyed by its id (empty if the registry is absent). */
    public static Map<ResourceLocation, PlantDefinition> all(RegistryAccess registries) {
        // Collectors.toMap cannot meet duplicate keys here, because registry entry ids are unique.
        return registries.registry(REGISTRY)
                .map(r -> r.entrySet().stream()
                        .collect(Collectors.toMap(e -> e.getKey().location(), Map.Entry::getValue)))
                .orElse(Map.of());
    }

}
