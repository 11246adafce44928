// Stand-in for the game's PlayerList (the real one is not available here).
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The online players: every server player in one of the server's levels. */
public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> getPlayers() {
        return server.getAllLevels().stream().flatMap(level -> level.players().stream()).toList();
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        return getPlayers().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return getPlayers().stream().filter(p -> p.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
