// Stand-in for Minecraft's MenuType (the real one is not available here).
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.neoforged.neoforge.network.IContainerFactory;

/** A kind of menu: how the client side makes one. */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = Registry.register(BuiltInRegistries.MENU,
            ResourceLocation.withDefaultNamespace("generic_9x3"),
            new MenuType<>((id, inventory) -> new ChestMenu(MenuType.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3), FeatureFlags.DEFAULT_FLAGS));
    public static final MenuType<FurnaceMenu> FURNACE = Registry.register(BuiltInRegistries.MENU,
            ResourceLocation.withDefaultNamespace("furnace"), new MenuType<>(FurnaceMenu::new, FeatureFlags.DEFAULT_FLAGS));
    private final MenuSupplier<T> constructor;

    /**
     * The required feature flags are dropped here, while Minecraft keeps them as the type's
     * required features.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }

    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    /** NeoForge: the client menu from the extra data the server wrote. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory ? factory.create(containerId, inventory, extraData) : create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
