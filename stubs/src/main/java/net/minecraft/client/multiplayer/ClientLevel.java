// Stand-in for Mojang's ClientLevel (the real one is not available here).
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The client's copy of a level. Server and client share the process, so instead of being synced
 * by packets it reads blocks, block entities, heights, biomes, time and recipes straight from the
 * server level it shows; its entities are the client's own (such as client-only figures).
 */
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(serverLevel.dimension(), serverLevel.getBiome(BlockPos.ZERO), true);
        this.serverLevel = serverLevel;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return serverLevel.getBlockState(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return serverLevel.getBlockEntity(pos);
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return serverLevel.getBiome(pos);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return serverLevel.getHeight(type, x, z);
    }

    @Override
    public long getGameTime() {
        return serverLevel.getGameTime();
    }

    @Override
    public long getDayTime() {
        return serverLevel.getDayTime();
    }

    @Override
    public RegistryAccess registryAccess() {
        return serverLevel.registryAccess();
    }

    @Override
    public RecipeManager getRecipeManager() {
        return serverLevel.getRecipeManager();
    }

    /** The client level has no server of its own. */
    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public List<? extends Player> players() {
        Player player = Minecraft.getInstance().player;
        return player == null ? List.of() : List.of(player);
    }

    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = getEntity(id);
        if (entity != null) entity.remove(reason);
    }
}
