package de.pelderix.plantations.content.imo;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.soil.SoilCodecs;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

/**
 * A microbe profile loaded from data packs: the biomes it covers, its priority and the soil
 * bonus it gives. When several profiles cover a biome, the highest {@link #priority} wins.
 */
public record MicrobeProfile(HolderSet<Biome> biomes, int priority, Amendment bonus) {
    /** The data-pack registry of microbe profiles. */
    public static final ResourceKey<Registry<MicrobeProfile>> REGISTRY =
            ResourceKey.createRegistryKey(Plantations.id("microbe_profile"));

    /**
     * biomes may be a biome tag or a list. priority defaults to 0 when omitted. bonus is required.
     */
    public static final Codec<MicrobeProfile> CODEC = RecordCodecBuilder.create(i -> i.group(
            RegistryCodecs.homogeneousList(Registries.BIOME).fieldOf("biomes").forGetter(MicrobeProfile::biomes),
            Codec.INT.optionalFieldOf("priority", 0).forGetter(MicrobeProfile::priority),
            SoilCodecs.AMENDMENT.fieldOf("bonus").forGetter(MicrobeProfile::bonus)
    ).apply(i, MicrobeProfile::new));

    /** The profile a block at {@code pos} falls under, if any registered profile covers its biome. */
    public static Optional<ResourceKey<MicrobeProfile>> at(Level level, BlockPos pos) {
        Holder<Biome> biome = level.getBiome(pos);
        // An absent registry or an uncovered biome gives an empty result. Among equal priorities,
        // the pick depends on registry iteration order.
        return level.registryAccess().registry(REGISTRY)
                .flatMap(registry -> registry.holders()
                        .filter(holder -> holder.value().biomes().contains(biome))
                        .max(Comparator.comparingInt(holder -> holder.value().priority()))
                        .map(Holder.Reference::key));
    }

    /** The profile a carried identifier names, if the registry still holds it. */
    public static Optional<MicrobeProfile> get(Level level, ResourceKey<MicrobeProfile> profile) {
        // A key carried on an item may name a profile that a data pack has since removed. That
        // case gives an empty result.
        return level.registryAccess().registry(REGISTRY).flatMap(registry -> registry.getOptional(profile));
    }

    @EventBusSubscriber(modid = "plantations")
    public static final class Registration {
        private Registration() {}

        @SubscribeEvent
        public static void register(DataPackRegistryEvent.NewRegistry event) {
            // Passing the codec again as the network codec also syncs the profiles to clients.
            event.dataPackRegistry(REGISTRY, CODEC, CODEC);
        }
    }
}
