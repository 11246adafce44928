package de.pelderix.plantations.plant;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.genetics.Genome;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Codec/stream-codec for {@link Genome}. Traits are bounded to [0, 1]; {@code male} is optional and defaults to
 * female.
 */
public final class GeneticsCodecs {
    /**
     * Holds only static codecs and is never instantiated.
     */
    private GeneticsCodecs() {}

    /**
     * A trait outside [0, 1] fails decoding instead of being clamped. auto_alleles is likewise
     * limited to 0–2.
     */
    private static final Codec<Double> TRAIT = Codec.doubleRange(0.0, 1.0);

    /**
     * {@code auto_alleles} is optional and defaults to 0, like {@code male} defaults to false.
     */
    public static final Codec<Genome> GENOME = RecordCodecBuilder.create(instance -> instance.group(
            TRAIT.fieldOf("potency").forGetter(Genome::potency),
            TRAIT.fieldOf("yield").forGetter(Genome::yield),
            TRAIT.fieldOf("flowering").forGetter(Genome::flowering),
            TRAIT.fieldOf("hardiness").forGetter(Genome::hardiness),
            TRAIT.fieldOf("thc").forGetter(Genome::thc),
            Codec.BOOL.optionalFieldOf("male", false).forGetter(Genome::male),
            Codec.intRange(0, 2).optionalFieldOf("auto_alleles", 0).forGetter(Genome::autoAlleles)
    ).apply(instance, Genome::new));

    /**
     * The network form is derived from the same Codec, so field names and range checks match the
     * saved data.
     */
    public static final StreamCodec<ByteBuf, Genome> GENOME_STREAM = ByteBufCodecs.fromCodec(GENOME);
}
