/*
 * Registers the mod's item data component types. Each pairs a persistent codec, used when stacks
 * are saved, with a stream codec, used when stacks are sent between server and client. Code that
 * reads or writes one of these components on an ItemStack goes through the holder's get(), which
 * resolves only after registration. The values range from plant genomes and fertilizer mixes to
 * fungal cultures, harvest metadata and watering can contents.
 */
package de.pelderix.plantations.registry;

import com.mojang.serialization.Codec;

import de.pelderix.plantations.content.fertilizer.FertilizerMix;
import de.pelderix.plantations.content.imo.MicrobeProfile;
import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.logic.genetics.Vigor;
import de.pelderix.plantations.mycology.Culture;
import de.pelderix.plantations.mycology.Species;
import de.pelderix.plantations.plant.GeneticsCodecs;
import de.pelderix.plantations.soil.WateringCanItem;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Unit;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Custom data components. */
public final class ModComponents {

    /**
     * This is the data-component variant of the deferred register. registerComponentType hands
     * each lambda a DataComponentType.Builder and builds the type when the data component registry
     * is filled.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
        DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "plantations");

    /**
     * persistent supplies the codec used when a stack is saved, and networkSynchronized supplies
     * the one used when it is sent to clients. Each codec must decode exactly what it encodes, or
     * the watering can contents change or fail after a save or a sync.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<WateringCanItem.Contents>> WATERING_CAN =
        COMPONENTS.registerComponentType("watering_can", builder -> builder
            .persistent(WateringCanItem.Contents.CODEC)
            .networkSynchronized(WateringCanItem.Contents.STREAM_CODEC));

    /**
     * Saved stacks decode their genome with GeneticsCodecs.GENOME, so changing that codec's format
     * changes how every existing genome-carrying stack loads.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Genome>> GENOME =
        COMPONENTS.registerComponentType("genome", builder -> builder
            .persistent(GeneticsCodecs.GENOME)
            .networkSynchronized(GeneticsCodecs.GENOME_STREAM));

    /** Persisted values are limited to 0..3. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> VIGOR =
        COMPONENTS.registerComponentType("vigor", builder -> builder
            .persistent(Codec.intRange(0, Vigor.MAX_LEVEL))
            .networkSynchronized(ByteBufCodecs.VAR_INT));

    /** Key of a microbe profile in its datapack registry. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceKey<MicrobeProfile>>> MICROBES =
        COMPONENTS.registerComponentType("microbes", builder -> builder
            .persistent(ResourceKey.codec(MicrobeProfile.REGISTRY))
            .networkSynchronized(ResourceKey.streamCodec(MicrobeProfile.REGISTRY)));

    /**
     * The whole FertilizerMix is written with each stack. The microbe component above differs: it
     * stores only a registry key and needs registry access to look up its profile.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<FertilizerMix>> FERTILIZER_MIX =
        COMPONENTS.registerComponentType("fertilizer_mix", builder -> builder
            .persistent(FertilizerMix.CODEC)
            .networkSynchronized(FertilizerMix.STREAM_CODEC));

    /** The strain a product was made from. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Component>> STRAIN =
        COMPONENTS.registerComponentType("strain", builder -> builder
            .persistent(ComponentSerialization.CODEC)
            .networkSynchronized(ComponentSerialization.STREAM_CODEC));

    /** When a product was harvested (ticks). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Long>> HARVESTED_AT =
        COMPONENTS.registerComponentType("harvested_at", builder -> builder
            .persistent(Codec.LONG)
            .networkSynchronized(ByteBufCodecs.VAR_LONG));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Culture>> CULTURE =
        COMPONENTS.registerComponentType("culture", builder -> builder
            .persistent(Culture.CODEC)
            .networkSynchronized(Culture.STREAM_CODEC));

    /** Unit type: presence is the data. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Unit>> STERILE =
        COMPONENTS.registerComponentType("sterile", builder -> builder
            .persistent(Unit.CODEC)
            .networkSynchronized(StreamCodec.unit(Unit.INSTANCE)));

    /**
     * Only this component reuses its persistent codec on the wire. ByteBufCodecs.fromCodec writes
     * the value as an NBT tag, so any Species the codec can save can also be synced.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Species>> SPECIES =
        COMPONENTS.registerComponentType("species", builder -> builder
            .persistent(Species.CODEC)
            .networkSynchronized(ByteBufCodecs.fromCodec(Species.CODEC)));

    private ModComponents() {}
}
