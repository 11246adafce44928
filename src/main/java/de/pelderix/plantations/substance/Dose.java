package de.pelderix.plantations.substance;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.Plantations;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * How much of a substance a consumable item carries, kept in a data map on items.
 * Items without a data map entry carry no substance - ask {@link #of} instead of checking ids.
 */
public record Dose(ResourceKey<Substance> substance, double dose) {

    /**
     * The dose must be between 0 and 20 and is 1.0 when the entry leaves it out.
     */
    public static final Codec<Dose> CODEC = RecordCodecBuilder.create(i -> i.group(
        ResourceKey.codec(Substances.REGISTRY).fieldOf("substance").forGetter(Dose::substance),
        Codec.doubleRange(0, 20).optionalFieldOf("dose", 1.0).forGetter(Dose::dose)
    ).apply(i, Dose::new));

    // synced to clients
    public static final DataMapType<Item, Dose> TYPE = DataMapType
        .builder(Plantations.id("dose"), Registries.ITEM, CODEC)
        .synced(CODEC, false).build();

    @Nullable
    public static Dose of(ItemStack stack) {
        // Gives null for an empty stack, and also for any item with no data map entry.
        return stack.isEmpty() ? null : stack.getItemHolder().getData(TYPE);
    }
}
