/*
 * Builds the single creative tab, whose contents are the registered mod items that
 * ModItems.isEnabled accepts.
 */
package de.pelderix.plantations.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    /**
     * The icon and the item list are suppliers, so items are looked up only when the tab is built,
     * after item registration. The cast is needed because entries are typed as holders of Item
     * subtypes. The title needs a language entry for itemGroup.plantations, or the raw key shows.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "plantations");

    /** One tab listing every enabled mod item. */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
        TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.plantations"))
            .icon(() -> new ItemStack(ModItems.FRESH_CANNABIS_BUD.get()))
            .displayItems((params, output) -> ModItems.ITEMS.getEntries().stream()
                .map(holder -> (Item) holder.get())
                .filter(ModItems::isEnabled)
                .forEach(output::accept))
            .build());

    private ModCreativeTabs() {}
}
