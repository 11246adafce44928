/*
 * Describes how an item dilutes, as water, uses and ratio, read from datapacks into an item data
 * map and fetched for a stack through of.
 */
package de.pelderix.plantations.content.fermentation;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.Plantations;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * Данные предмета для разбавления: вода, число применений и соотношение (по умолчанию 500).
 */
public record Dilution(int water, int uses, int ratio) {

    /**
     * Every value must be a positive integer; water and uses are required, while ratio may be left
     * out.
     */
    public static final Codec<Dilution> CODEC = RecordCodecBuilder.create(i -> i.group(
            ExtraCodecs.POSITIVE_INT.fieldOf("water").forGetter(Dilution::water),
            ExtraCodecs.POSITIVE_INT.fieldOf("uses").forGetter(Dilution::uses),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("ratio", 500).forGetter(Dilution::ratio)
    ).apply(i, Dilution::new));

    /**
     * Карта данных предметов, синхронизируется с клиентом.
     */
    public static final DataMapType<Item, Dilution> TYPE = DataMapType
            .builder(Plantations.id("dilution"), Registries.ITEM, CODEC)
            .synced(CODEC, false)
            .build();

    /**
     * Gives null for an empty stack or an item with no entry in the map.
     */
    @Nullable
    public static Dilution of(ItemStack stack) {
        return stack.isEmpty() ? null : stack.getItemHolder().getData(TYPE);
    }
}
