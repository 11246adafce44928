// Stand-in for NeoForge's ClientHooks (the real one is not available here).
package net.neoforged.neoforge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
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
     * player, the menu's screen opens, as the open-screen packet would make it.
     */
    public static void openScreen(ServerPlayer player, int containerId, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.gameMode != null && minecraft.gameMode.serverPlayer() == player) {
            MenuScreens.create(player.containerMenu.getType(), minecraft, containerId, title);
        }
    }
}
