// Stand-in for Mojang's MultiPlayerGameMode (the real one is not available here).
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/**
 * The client's way to act on the server. Server and client share the process, so the actions go
 * straight to the server player's open menu instead of through packets.
 */
public class MultiPlayerGameMode {
    private final Player serverPlayer;

    /** serverPlayer: the server's player of the local player, whose menus receive the clicks. */
    public MultiPlayerGameMode(Player serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public Player serverPlayer() {
        return serverPlayer;
    }

    /** A button of the open menu: reaches the menu's clickMenuButton if the id is still the open one. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu.containerId == containerId && menu.clickMenuButton(serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
    }

    /** A click on a slot of the open menu. */
    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu.containerId == containerId) {
            menu.clicked(slotId, mouseButton, clickType, serverPlayer);
            menu.broadcastChanges();
        }
    }
}
