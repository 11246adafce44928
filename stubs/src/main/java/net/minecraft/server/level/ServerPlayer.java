// Stand-in for Minecraft's ServerPlayer (the real one is not available here).
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import com.mojang.datafixers.util.Either;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.util.Unit;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;

/** A player on the server: game mode, menus with ids, stats, advancements, sleep and messages. No network connection in the stand-in. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;
    private PlayerAdvancements advancements;
    private ServerStatsCounter stats;
    private final NonNullList<ItemStack> seenSlots = NonNullList.withSize(Inventory.INVENTORY_SIZE + 5, ItemStack.EMPTY);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) {
        super(level, BlockPos.ZERO, 0, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /**
     * Each tick, as the game does after ticking the player: the open menu's changes go to the client,
     * and every changed inventory slot fires the inventory_changed trigger.
     */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) containerMenu.broadcastChanges();
        Inventory inventory = getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!ItemStack.matches(seenSlots.get(slot), stack)) {
                seenSlots.set(slot, stack.copy());
                CriteriaTriggers.INVENTORY_CHANGED.trigger(this, inventory, stack);
            }
        }
    }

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

    /**
     * Lies down in the bed at the position: the game's problem (already asleep or dead: OTHER_PROBLEM,
     * by day: NOT_POSSIBLE_NOW) goes through CanPlayerSleepEvent, and the player sleeps only when
     * no problem is left.
     */
    public Either<Player.BedSleepingProblem, Unit> startSleepInBed(BlockPos pos) {
        Player.BedSleepingProblem problem = isSleeping() || !isAlive() ? Player.BedSleepingProblem.OTHER_PROBLEM
                : level().isDay() ? Player.BedSleepingProblem.NOT_POSSIBLE_NOW : null;
        problem = NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(this, pos, problem)).getProblem();
        if (problem != null) return Either.left(problem);
        startSleeping(pos);
        return Either.right(Unit.INSTANCE);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message, actionBar); }

    @Override
    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    /** Sends a chat or action-bar line to the player's client: the headless client, when it plays as this player. */
    public void sendSystemMessage(Component message, boolean overlay) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft != null && minecraft.gameMode != null && minecraft.gameMode.serverPlayer() == this) {
            minecraft.getChatListener().handleSystemMessage(message, overlay);
        }
    }
}
