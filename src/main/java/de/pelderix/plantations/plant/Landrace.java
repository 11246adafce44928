package de.pelderix.plantations.plant;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.genetics.Genome;

import java.util.Comparator;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

/**
 * One entry of the {@code landrace} registry: a regional gene pool of a plant,
 * tied to a tag of biomes and carrying a {@link #genome}.
 */
public record Landrace(
        ResourceLocation plant,
        TagKey<Biome> biomes,
        Genome genome,
        int priority
) {

    public static final ResourceKey<Registry<Landrace>> REGISTRY =
            ResourceKey.createRegistryKey(Plantations.id("landrace"));

    public static final Codec<Landrace> CODEC = RecordCodecBuilder.create((i) -> i.group(
            ResourceLocation.CODEC.fieldOf("plant").forGetter(Landrace::plant),
            TagKey.codec(Registries.BIOME).fieldOf("biomes").forGetter(Landrace::biomes),
            GeneticsCodecs.GENOME.fieldOf("genome").forGetter(Landrace::genome),
            Codec.INT.optionalFieldOf("priority", 0).forGetter(Landrace::priority)
    ).apply(i, Landrace::new));

    /** The translatable landrace name, {@code landrace.<namespace>.<path>}. */
    public static Component name(ResourceKey<Landrace> key) {
        // A key "ns:path" gives the translation key "landrace.ns.path".
        return Component.translatable("landrace."
                + key.location().getNamespace() + "." + key.location().getPath());
    }

    /**
     * The landrace best matching {@code plant} in {@code biome}: highest
     * {@link #priority} among entries whose tag contains the biome.
     */
    public static Optional<Map.Entry<ResourceKey<Landrace>, Landrace>> forBiome(
            RegistryAccess access, ResourceLocation plant, Holder<Biome> biome) {
        // Empty when the registry is absent or nothing matches; among equal priorities, the entry
        // kept depends on the registry's iteration order.
        return access.registry(REGISTRY).flatMap((registry) -> registry.entrySet().stream()
                .filter(e -> e.getValue().plant().equals(plant)
                        && biome.is(e.getValue().biomes()))
                .max(Comparator.comparingInt(e -> e.getValue().priority())));
    }

    /** Registers the registry itself. */
    @EventBusSubscriber(modid = "plantations")
    public static final class Setup {

        private Setup() {
        }

        @SubscribeEvent
        public static void register(DataPackRegistryEvent.NewRegistry event) {
            // The same codec is also given as the network codec, so entries are synced to clients
            // in full.
            event.dataPackRegistry(REGISTRY, CODEC, CODEC);
        }
    }
}
