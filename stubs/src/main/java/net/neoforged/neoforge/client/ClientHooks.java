// Stand-in for NeoForge's ClientHooks (the real one is not available here).
package net.neoforged.neoforge.client;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RecipesUpdatedEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The host's client start: the headless client beside the server in the same process. */
public final class ClientHooks {
    private ClientHooks() {}

    /**
     * Makes the client over its resources and posts the client registration events on the mod
     * buses: particle providers, item colours, reload listeners, renderers and menu screens; then
     * loads the resources once. The loader calls this when run as client, before
     * FMLClientSetupEvent.
     */
    public static Minecraft startClient(ResourceManager resources) {
        Minecraft minecraft = new Minecraft(resources);
        ModLoader.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        ModLoader.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));
        ModLoader.post(new RegisterClientReloadListenersEvent(minecraft.reloadListeners()));
        ModLoader.post(new EntityRenderersEvent.RegisterRenderers());
        ModLoader.post(new RegisterMenuScreensEvent());
        minecraft.reloadResourcePacks();
        return minecraft;
    }

    /**
     * The client joins as the given server player: its level shows the player's level, its local
     * player mirrors the server player, and its game mode acts on the server player's menus. The
     * recipes count as received.
     */
    public static void join(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(player.level());
        minecraft.player = new LocalPlayer(minecraft.level, player);
        minecraft.gameMode = new MultiPlayerGameMode(player);
        NeoForge.EVENT_BUS.post(new RecipesUpdatedEvent());
    }

    /**
     * Called by the server when it opened a menu for a player: if the client joined as that
     * player, it builds its own menu from the extra data and opens its screen, as the open-screen
     * packet would make it; the server menu's slot and data slot changes then reach that client
     * menu, as their packets would.
     */
    public static void openScreen(ServerPlayer player, AbstractContainerMenu menu, Component title, RegistryFriendlyByteBuf extraData) {
        if (!playsAs(player)) return;
        Minecraft minecraft = Minecraft.getInstance();
        MenuScreens.create(menu.getType(), minecraft, menu.containerId, title, extraData);
        AbstractContainerMenu clientMenu = minecraft.player.containerMenu;
        if (clientMenu == null || clientMenu.containerId != menu.containerId) return;
        menu.setSynchronizer(new ContainerSynchronizer() {
            @Override
            public void sendSlotChange(AbstractContainerMenu from, int slot, ItemStack stack) {
                if (minecraft.player.containerMenu != clientMenu) return;
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), minecraft.level.registryAccess());
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack);
                clientMenu.slots.get(slot).set(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
            }

            /** The game's packet carries the value as a short. */
            @Override
            public void sendDataChange(AbstractContainerMenu from, int id, int value) {
                if (minecraft.player.containerMenu == clientMenu) clientMenu.setData(id, (short) value);
            }
        });
    }

    /** The player a payload sent to the server player is handled with: the local player if the client joined as it. */
    public static Player payloadReceiver(ServerPlayer player) {
        return playsAs(player) ? Minecraft.getInstance().player : player;
    }

    private static boolean playsAs(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null && minecraft.gameMode != null && minecraft.gameMode.serverPlayer() == player;
    }
}
