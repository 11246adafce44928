/*
 * Registers the menu types for the seed bank, extractor and fertilizer mixer under the plantations
 * namespace. Unlike the black-market menu, each uses the plain MenuType constructor, so the client
 * builds these menus from only a window id and the player inventory, with no extra data from the
 * server. DEFAULT_FLAGS keeps them available without any experimental feature flag.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.content.extractor.ExtractorMenu;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerMenu;
import de.pelderix.plantations.content.seedbank.SeedBankMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    private ModMenus() {
    }

    /**
     * The holders below resolve only once this register is attached to the mod event bus.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "plantations");

    public static final DeferredHolder<MenuType<?>, MenuType<SeedBankMenu>> SEED_BANK =
            MENUS.register("seed_bank", () -> new MenuType<>(SeedBankMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final DeferredHolder<MenuType<?>, MenuType<ExtractorMenu>> EXTRACTOR =
            MENUS.register("extractor", () -> new MenuType<>(ExtractorMenu::new, FeatureFlags.DEFAULT_FLAGS));

    public static final DeferredHolder<MenuType<?>, MenuType<FertilizerMixerMenu>> FERTILIZER_MIXER =
            MENUS.register("fertilizer_mixer", () -> new MenuType<>(FertilizerMixerMenu::new, FeatureFlags.DEFAULT_FLAGS));
}
