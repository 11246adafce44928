// Stand-in for Minecraft's ServerPlayer (the real one is not available here).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.client.ClientHooks;

/** A player on the server: game mode, menus with ids, stats and advancements. No network connection in the stand-in. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;
    private PlayerAdvancements advancements;
    private ServerStatsCounter stats;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        super(level, BlockPos.ZERO, 0, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    @Override
    public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    @Override
    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> {}); }

    /**
     * Opens the provider's menu with a new id and writes the extra data for the client's menu. The
     * in-process client (if it plays as this player) builds its own menu from that data and gets
     * this menu's slots and data slots from then on.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        ClientHooks.openScreen(this, menu, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }

    /** Each tick the open menu's changes go to the client, as the game does after ticking the player. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    public PlayerAdvancements getAdvancements() {
        if (advancements == null) advancements = new PlayerAdvancements(this, server.getAdvancements());
        return advancements;
    }

    public ServerStatsCounter getStats() {
        if (stats == null) stats = new ServerStatsCounter();
        return stats;
    }

    @Override
    public void awardStat(Stat<?> stat, int amount) { getStats().increment(this, stat, amount); }
}
