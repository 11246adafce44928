// Stand-in for Minecraft's ServerLevel (the real one is not available here).
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** The server's level: runs the game loop one tick at a time. */
public class ServerLevel extends Level implements WorldGenLevel {
    /** Random ticks per 16x16x16 section and tick, as the game rule's default. */
    private static final int RANDOM_TICK_SPEED = 3;
    private final MinecraftServer server;
    private final long seed;
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private BlockPos spawnPos = BlockPos.ZERO;

    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Holder<Biome> biome, long seed, ServerChunkCache chunkSource) {
        super(dimension, biome, false);
        this.server = server;
        this.seed = seed;
        this.chunkSource = chunkSource;
        this.dataStorage = new DimensionDataStorage(storageFolder(dimension).resolve("data"), server.registryAccess());
    }

    /** The dimension's folder in the working directory's world folder, laid out as the game does. */
    private static Path storageFolder(ResourceKey<Level> dimension) {
        Path world = Path.of("world");
        return dimension == Level.OVERWORLD ? world
                : world.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    @Override
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    @Override
    public ServerLevel getLevel() { return this; }

    @Override
    public long getSeed() { return seed; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    /** The generator's ground layer. */
    @Override
    public BlockState baseState(int y) { return chunkSource.getGenerator().getBaseState(y); }

    @Override
    protected void makeChunk(int chunkX, int chunkZ) { chunkSource.makeChunk(this, chunkX, chunkZ); }

    /**
     * The angle is ignored here, while the game stores it together with the position.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { spawnPos = pos.immutable(); }

    public BlockPos getSharedSpawnPos() { return spawnPos; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(e -> e.getUUID().equals(id)).findFirst().orElse(null);
    }

    /**
     * Whether a village point of interest (a bell or a bed; the stand-in has no workstation blocks)
     * lies within the given number of 16-block sections of the position, in every direction.
     */
    public boolean isCloseToVillage(BlockPos pos, int sections) {
        return blocks.entrySet().stream().anyMatch(e -> (e.getValue().is(Blocks.BELL) || e.getValue().getBlock() instanceof BedBlock)
                && Math.abs((e.getKey().getX() >> 4) - (pos.getX() >> 4)) <= sections
                && Math.abs((e.getKey().getY() >> 4) - (pos.getY() >> 4)) <= sections
                && Math.abs((e.getKey().getZ() >> 4) - (pos.getZ() >> 4)) <= sections);
    }

    /** Sets the weather at once (the stand-in does not fade rain in or out). */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Only the raining flag is used here; clear time, weather time and thundering are ignored,
        // while the game stores all of them in the level's weather data.
        setRainLevel(raining ? 1.0F : 0.0F);
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    /** Particles are not shown anywhere; answers how many players would see them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // This counts every player in the level, whereas the game counts only the players close
        // enough to be sent the particles.
        return players().size();
    }

    /** One game tick: time, due scheduled ticks, block entity tickers, random ticks, entities. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, this));
        gameTime++;
        dayTime++;
        List<ScheduledTick> due = scheduled.stream().filter(t -> t.due() <= gameTime).toList();
        scheduled.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) state.tick(this, t.pos(), random);
        }
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            tickBlockEntity(block, be);
        }
        for (BlockPos pos : List.copyOf(randomTicking)) {
            BlockState state = getBlockState(pos);
            // The rate here is fixed at three in 4096 per block rather than read from the
            // randomTickSpeed game rule, and each block draws on its own, where the game picks
            // that many positions per 16x16x16 section; the expected rate per block is the same.
            if (state.isRandomlyTicking() && random.nextInt(4096) < RANDOM_TICK_SPEED) state.randomTick(this, pos, random);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        for (Iterator<Entity> it = entities.iterator(); it.hasNext(); ) {
            if (it.next().isRemoved()) it.remove();
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, this));
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(this, be.getBlockState(), (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
    }
}
