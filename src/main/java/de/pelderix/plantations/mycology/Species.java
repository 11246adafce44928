package de.pelderix.plantations.mycology;

import de.pelderix.plantations.registry.ModBlocks;
import de.pelderix.plantations.registry.ModItems;

import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * The mushroom species this mod knows, each with its plant id, fresh mushroom item, block and
 * where it grows.
 */
public enum Species implements StringRepresentable {
    /** Grows in a monotub; gives spore prints. */
    CUBENSIS(
            "psilocybe_cubensis",
            () -> ModItems.FRESH_CUBENSIS.get(),
            () -> ModBlocks.PSILOCYBE_CUBENSIS.get(),
            true,
            false,
            true),
    /** Grows in wood chips; gives spore prints. */
    CYANESCENS(
            "psilocybe_cyanescens",
            () -> ModItems.FRESH_CYANESCENS.get(),
            () -> ModBlocks.PSILOCYBE_CYANESCENS.get(),
            false,
            true,
            true),
    /** Wild only, see {@link SemilanceataSpawner}. */
    SEMILANCEATA(
            "psilocybe_semilanceata",
            () -> ModItems.FRESH_SEMILANCEATA.get(),
            () -> ModBlocks.PSILOCYBE_SEMILANCEATA.get(),
            false,
            false,
            false);

    /**
     * Species serialise by getSerializedName, so renaming a constant breaks saved species and
     * translation keys.
     */
    public static final StringRepresentable.EnumCodec<Species> CODEC = StringRepresentable.fromEnum(Species::values);

    private final String plant;
    /**
     * Items and blocks sit behind suppliers and are looked up only when freshMushroom() or block()
     * is called, not when the enum loads.
     */
    private final Supplier<Item> freshMushroom;
    private final Supplier<Block> block;
    private final boolean monotub;
    private final boolean woodChips;
    private final boolean sporePrint;

    /**
     * The three flags are positional, in the order monotub, woodChips, sporePrint.
     */
    Species(String plant, Supplier<Item> freshMushroom, Supplier<Block> block,
            boolean monotub, boolean woodChips, boolean sporePrint) {
        this.plant = plant;
        this.freshMushroom = freshMushroom;
        this.block = block;
        this.monotub = monotub;
        this.woodChips = woodChips;
        this.sporePrint = sporePrint;
    }

    /** The plant id used for config lookups. */
    public String plant() {
        // This id is what the config checks for enabled state and wild rarity.
        return plant;
    }

    public Item freshMushroom() {
        return freshMushroom.get();
    }

    public Block block() {
        return block.get();
    }

    /** Fruits in a monotub. */
    public boolean growsInMonotub() {
        return monotub;
    }

    /** Fruits on a wood-chips block. */
    public boolean growsInWoodChips() {
        return woodChips;
    }

    /** Whether paper on a mature cluster yields a spore print. */
    public boolean givesSporePrint() {
        return sporePrint;
    }

    /** The translated species name. */
    public Component displayName() {
        // For example, CUBENSIS gives species.plantations.cubensis.
        return Component.translatable("species.plantations." + getSerializedName());
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
