// Stand-in for the game's MinecraftServer (the real one is not available here).
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The server: its registries, the loaded data (recipes, advancements, loot), the levels, the
 * players and the commands. The host builds it, adds its levels and replaces the data on load.
 */
public class MinecraftServer implements CommandSource {
    private final RegistryAccess registryAccess;
    private final ReloadableResources resources;
    private ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder(Map.of(), List.of());
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    public MinecraftServer(RegistryAccess registryAccess, ResourceManager resourceManager) {
        this.registryAccess = registryAccess;
        this.resources = new ReloadableResources(resourceManager, new ReloadableServerResources());
    }

    /** The resource manager and the managers of the loaded data packs. */
    public record ReloadableResources(ResourceManager resourceManager, ReloadableServerResources managers) {
    }

    /** Adds a level (the host's start); the first added is the overworld unless one is keyed so. */
    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    /** Replaces the loaded loot tables and global loot modifiers (the host's data loading). */
    public void setReloadableRegistries(ReloadableServerRegistries.Holder holder) {
        reloadableRegistries = holder;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ReloadableResources getServerResources() {
        return resources;
    }

    public ResourceManager getResourceManager() {
        return resources.resourceManager();
    }

    public RecipeManager getRecipeManager() {
        return resources.managers().getRecipeManager();
    }

    public ServerAdvancementManager getAdvancements() {
        return resources.managers().getAdvancements();
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public ServerLevel overworld() {
        ServerLevel overworld = levels.get(Level.OVERWORLD);
        return overworld != null ? overworld : levels.values().iterator().next();
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console's source: permission level 4, at the overworld's origin. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.atLowerCornerOf(overworld().getSharedSpawnPos()), overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }
}
