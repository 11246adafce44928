package de.pelderix.plantations.compat.viewer;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The viewers' own grouping - one category per process.
 */
public enum ViewerCategory {
    // The catalysts are the machines and tools the process runs in, so the
    // category header shows the machine's own icon.
    DRYING(ModItems.DRYING_RACK),
    CURING(ModItems.CURING_JAR),
    GRINDING(ModItems.MORTAR_AND_PESTLE),
    FERMENTING(ModItems.FERMENTATION_CROCK),
    PRESSING(ModItems.PRESS),
    EXTRACTING(ModItems.EXTRACTOR),
    FERTILIZER_BLEND(ModItems.FERTILIZER_MIXER),
    // Text-only: the beds, pots and tools an amendment is used with.
    SOIL_AMENDMENT(ModItems.GARDEN_BED, ModItems.RAISED_BED,
            ModItems.GROW_POT, ModItems.WATERING_CAN, ModItems.MIXING_BARREL),
    // Text-only: the ladybug jar and the beds pest controls are used on.
    PEST_CONTROL(ModItems.LADYBUG_JAR, ModItems.GARDEN_BED, ModItems.RAISED_BED);

    /**
     * The first catalyst is the icon, so each constant needs at least one.
     */
    private final List<Supplier<? extends Item>> catalysts;

    @SafeVarargs
    ViewerCategory(Supplier<? extends Item>... catalysts) {
        // Suppliers stay unresolved; the items are looked up on each icon() or catalysts() call.
        this.catalysts = List.of(catalysts);
    }

    /** Lowercased name - the lang suffix and the lowercase category id. */
    public String path() {
        // Root locale so the lowercase form does not change with the user's locale.
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public ResourceLocation id() {
        return Plantations.id(path());
    }

    public Component title() {
        return Component.translatable("viewer.plantations." + path());
    }

    public ItemStack icon() {
        // A fresh stack on every call.
        return new ItemStack(catalysts.get(0).get());
    }

    public List<ItemStack> catalysts() {
        return catalysts.stream().map(item -> new ItemStack(item.get())).toList();
    }

    /** Data-driven categories have no slots to lay out. */
    public boolean textOnly() {
        // Must list every category whose displays carry no input or output slots.
        return this == SOIL_AMENDMENT || this == PEST_CONTROL;
    }
}
