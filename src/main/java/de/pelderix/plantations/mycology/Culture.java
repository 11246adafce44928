package de.pelderix.plantations.mycology;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.mycology.MycologyModel;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A culture on a plate or in a jar: which strain it grew, when it was started, and whether it is
 * contaminated. Progress and completeness are derived from the start tick against the clock — see
 * {@link MycologyModel#progress}.
 */
public record Culture(Species species, long started, boolean contaminated) {

    /**
     * "contaminated" is optional and reads as false when absent. "species" and "started" are
     * required.
     */
    public static final Codec<Culture> CODEC = RecordCodecBuilder.create(i -> i.group(
            Species.CODEC.fieldOf("species").forGetter(Culture::species),
            Codec.LONG.fieldOf("started").forGetter(Culture::started),
            Codec.BOOL.optionalFieldOf("contaminated", false).forGetter(Culture::contaminated)
    ).apply(i, Culture::new));

    /**
     * The network form reuses the data codec, so both forms carry the same fields.
     */
    public static final StreamCodec<ByteBuf, Culture> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

    /** 0 = freshly started, 1 = fully colonised. */
    public double progress(long now, long colonisationTicks) {
        return MycologyModel.progress(started, now, colonisationTicks);
    }

    public boolean isDone(long now, long colonisationTicks) {
        // Reaching or passing 1.0 counts as done, whether the culture is clean or contaminated.
        return progress(now, colonisationTicks) >= 1.0;
    }

    public boolean isColonised(long now, long colonisationTicks) {
        // Colonised means done and clean. A contaminated culture is done but never colonised.
        return isDone(now, colonisationTicks) && !contaminated;
    }
}
