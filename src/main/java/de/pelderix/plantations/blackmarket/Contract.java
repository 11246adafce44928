/*
 * Holds one concrete contract: the item, how many, the minimum quality, the reward and the day it
 * expires, plus a codec to store or send it.
 */
package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/** A specific, time-boxed order, as drawn from a {@link ContractTemplate}. */
public record Contract(Item item, int count, double minQuality, double reward, long deadlineDay) {

    /**
     * Every field is required and none is range-checked; the item is written by its registry name.
     */
    public static final Codec<Contract> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(Contract::item),
            Codec.INT.fieldOf("count").forGetter(Contract::count),
            Codec.DOUBLE.fieldOf("min_quality").forGetter(Contract::minQuality),
            Codec.DOUBLE.fieldOf("reward").forGetter(Contract::reward),
            Codec.LONG.fieldOf("deadline_day").forGetter(Contract::deadlineDay)
    ).apply(inst, Contract::new));
}
