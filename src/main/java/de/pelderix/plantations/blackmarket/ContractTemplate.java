package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.market.Reputation;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/**
 * A data-driven shape for contracts.
 * @param item            what they want
 * @param countMin        lower count bound
 * @param countMax        upper count bound
 * @param qualityMin      lower quality bound (0..1)
 * @param qualityMax      upper quality bound (0..1)
 * @param days            in-game days on the clock
 * @param rewardMultiplier reward multiplier (1..10)
 * @param minTier         minimum rep tier
 */
public record ContractTemplate(Holder<Item> item, int countMin, int countMax, double qualityMin, double qualityMax,
        int days, double rewardMultiplier, int minTier) {

    /**
     * Each range is checked per field; count_min is not checked against count_max, nor quality_min
     * against quality_max. Omitted fields default to quality 0.0, 3 days, multiplier 1.4 and tier
     * 0.
     */
    public static final Codec<ContractTemplate> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("item").forGetter(ContractTemplate::item),
            Codec.intRange(1, 1024).fieldOf("count_min").forGetter(ContractTemplate::countMin),
            Codec.intRange(1, 1024).fieldOf("count_max").forGetter(ContractTemplate::countMax),
            Codec.doubleRange(0.0, 1.0).optionalFieldOf("quality_min", 0.0).forGetter(ContractTemplate::qualityMin),
            Codec.doubleRange(0.0, 1.0).optionalFieldOf("quality_max", 0.0).forGetter(ContractTemplate::qualityMax),
            Codec.intRange(1, 30).optionalFieldOf("days", 3).forGetter(ContractTemplate::days),
            Codec.doubleRange(1.0, 10.0).optionalFieldOf("reward_multiplier", 1.4).forGetter(ContractTemplate::rewardMultiplier),
            Codec.intRange(0, Reputation.MAX_TIER).optionalFieldOf("min_tier", 0).forGetter(ContractTemplate::minTier)
    ).apply(inst, ContractTemplate::new));
}
