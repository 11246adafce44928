package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.market.Reputation;

import java.util.Comparator;
import java.util.Optional;
import java.util.stream.StreamSupport;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * One entry of a seller's trade list. Exactly one of {@code item} (a literal item) or {@code tag}
 * (the {@link #resolveItem() alphabetically first} item carrying that tag) must be set.
 */
public record Offer(
        Optional<Holder<Item>> item,
        Optional<TagKey<Item>> tag,
        int count,
        Optional<Double> valueEach,
        int minTier,
        int stock
) {

    /**
     * count is 1–64, min_tier 0–4, and stock 1–1000 with default 4. The validator rejects offers
     * naming both item and tag, or neither.
     */
    public static final Codec<Offer> CODEC = RecordCodecBuilder.<Offer>create(instance -> instance.group(
            BuiltInRegistries.ITEM.holderByNameCodec().optionalFieldOf("item").forGetter(Offer::item),
            TagKey.codec(Registries.ITEM).optionalFieldOf("tag").forGetter(Offer::tag),
            Codec.intRange(1, 64).fieldOf("count").forGetter(Offer::count),
            Codec.DOUBLE.optionalFieldOf("value_each").forGetter(Offer::valueEach),
            Codec.intRange(0, Reputation.MAX_TIER).optionalFieldOf("min_tier", 0).forGetter(Offer::minTier),
            Codec.intRange(1, 1000).optionalFieldOf("stock", 4).forGetter(Offer::stock)
    ).apply(instance, Offer::new)).validate(offer -> offer.item().isPresent() != offer.tag().isPresent()
            ? DataResult.success(offer)
            : DataResult.error(() -> "Black market offer needs exactly one of 'item' or 'tag'"));

    /** Offer of one literal item. */
    public static Offer of(Item item, int count, double valueEach, int minTier, int stock) {
        // Always carries a value_each; only decoded offers can lack one.
        return new Offer(Optional.of(BuiltInRegistries.ITEM.wrapAsHolder(item)), Optional.empty(),
                count, Optional.of(valueEach), minTier, stock);
    }

    /** Tag offer: the first item of this tag by id. */
    public static Offer ofTag(TagKey<Item> tag, int count, double valueEach, int minTier, int stock) {
        return new Offer(Optional.empty(), Optional.of(tag), count, Optional.of(valueEach), minTier, stock);
    }

    /**
     * The item this offer trades: the literal item as is, a tag to its alphabetically first member
     * by id, or {@link Items#AIR} for a tag resolving to nothing.
     */
    public Item resolveItem() {
        // A literal item wins; the tag is not consulted then.
        if (item.isPresent()) {
            return item.get().value();
        }
        // The minimum is taken over the full id string, namespace included, so the choice does not
        // depend on tag order. An unbound or empty tag yields AIR, which callers have to handle.
        return tag.flatMap(BuiltInRegistries.ITEM::getTag)
                .flatMap(set -> StreamSupport.stream(set.spliterator(), false)
                        .map(Holder::value)
                        .min(Comparator.comparing(i -> BuiltInRegistries.ITEM.getKey(i).toString())))
                .orElse(Items.AIR);
    }
}
