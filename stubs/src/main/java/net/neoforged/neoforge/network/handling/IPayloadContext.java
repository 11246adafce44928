// Stand-in for NeoForge's IPayloadContext (the real one is not available here).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the delivery. */
public interface IPayloadContext {
    /** The player the payload was sent to (or came from). */
    Player player();
}
