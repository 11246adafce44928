/*
 * Keeps the reputation and hot item from the latest market state payload in static fields for
 * client code to read; update overwrites both together.
 */
package de.pelderix.plantations.blackmarket;

import net.minecraft.world.item.ItemStack;

/** Client mirror of the last market state payload. */
public final class ClientMarketCache {

    private static long reputation;
    private static ItemStack hot = ItemStack.EMPTY;

    private ClientMarketCache() {
    }

    static void update(MarketStatePayload payload) {
        reputation = payload.reputation();
        hot = payload.hot();
    }

    public static long reputation() {
        return reputation;
    }

    public static ItemStack hot() {
        return hot;
    }
}
