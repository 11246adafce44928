// Stand-in for NeoForge's PlayerXpEvent (the real one is not available here).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

/** Events about a player's experience. */
public abstract class PlayerXpEvent extends PlayerEvent {
    protected PlayerXpEvent(Player player) { super(player); }

    /** Fired before experience points are added; the amount may be changed. */
    public static class XpChange extends PlayerXpEvent implements ICancellableEvent {
        private int amount;

        public XpChange(Player player, int amount) {
            super(player);
            this.amount = amount;
        }

        public int getAmount() { return amount; }

        public void setAmount(int amount) { this.amount = amount; }
    }
}
