// Stand-in for Minecraft's Level (the real one is not available here).
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * A level held in maps: block states by position, block entities, entities, scheduled ticks,
 * game and day time, weather and biomes per 4x4x4 cell (the level's biome where none is set). A
 * position never set answers its ground layer ({@link #baseState}) without being stored; a chunk
 * is made ({@link #makeChunk}) the first time a position in it is read or set. Light: sky light
 * from open sky, block light from emitting blocks near by (15 minus the distance, through walls).
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Holder<Biome> biome;
    /** Biomes set by place, per 4x4x4 cell (keyed by the cell's packed position). */
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    /** The positions set to a state other than their ground layer. */
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    /** The stored positions whose state ticks randomly. */
    protected final Set<BlockPos> randomTicking = new HashSet<>();
    private Integer groundTop;
    /** Per column (x, z): the heights of the non-air blocks set in it. */
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Set<BlockPos> emitters = new HashSet<>();
    /** Sky light by position, valid until a block that stops light is placed or removed. */
    private final Map<BlockPos, Integer> skyLightCache = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected float rainLevel;

    protected Level(ResourceKey<Level> dimension, Holder<Biome> biome, boolean isClientSide) {
        this.dimension = dimension;
        this.biome = biome;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    @Override
    public RandomSource getRandom() { return random; }

    public abstract RecipeManager getRecipeManager();

    private DamageSources damageSources;

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess());
        return damageSources;
    }

    // ---- blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        makeChunk(pos.getX() >> 4, pos.getZ() >> 4);
        BlockState state = blocks.get(pos);
        return state != null ? state : baseState(pos.getY());
    }

    /** The ground layer at the height, which a position answers until it is set: air here, the generator's layer on the server. */
    public BlockState baseState(int y) { return Blocks.AIR.defaultBlockState(); }

    /** Makes the chunk the first time it is used; the server level generates it, other levels have nothing to make. */
    protected void makeChunk(int chunkX, int chunkZ) {}

    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < MIN_Y || pos.getY() >= MAX_Y; }

    @Override
    public int getMinBuildHeight() { return MIN_Y; }

    @Override
    public int getMaxBuildHeight() { return MAX_Y; }

    /**
     * Sets a state: the old block's onRemove, the new one's onPlace and block entity; then the
     * neighbours re-check their shape (unless flag 16); a neighbour whose shape turns to air breaks
     * and drops (unless flag 32).
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        pos = pos.immutable();
        long column = columnKey(pos.getX(), pos.getZ());
        if (state == baseState(pos.getY())) blocks.remove(pos); else blocks.put(pos, state);
        if (state.isAir() || !blocks.containsKey(pos)) {
            TreeMap<Integer, BlockState> col = columns.get(column);
            if (col != null) col.remove(pos.getY());
        } else {
            columns.computeIfAbsent(column, k -> new TreeMap<>()).put(pos.getY(), state);
        }
        if (state.isRandomlyTicking() && blocks.containsKey(pos)) randomTicking.add(pos); else randomTicking.remove(pos);
        if (state.getLightEmission() > 0) emitters.add(pos); else emitters.remove(pos);
        if (old.canOcclude() != state.canOcclude()) skyLightCache.clear();
        if (!isClientSide) old.onRemove(this, pos, state, false);
        if (!state.hasBlockEntity()) {
            removeBlockEntity(pos);
        } else {
            BlockEntity be = blockEntities.get(pos);
            if (be != null && be.getType().isValid(state)) {
                be.setBlockState(state);
            } else {
                BlockEntity made = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (made != null) setBlockEntity(made); else removeBlockEntity(pos);
            }
        }
        if (!isClientSide) state.onPlace(this, pos, old, false);
        if (isClientSide || recursionLeft <= 0) return true;
        for (Direction dir : Direction.values()) {
            BlockPos at = pos.relative(dir);
            BlockState neighbour = getBlockState(at);
            if ((flags & Block.UPDATE_KNOWN_SHAPE) != 0 || neighbour.isAir()) continue;
            BlockState shaped = neighbour.updateShape(dir.getOpposite(), getBlockState(pos), this, at, pos);
            if (shaped == neighbour) continue;
            if (shaped.isAir()) {
                if ((flags & Block.UPDATE_SUPPRESS_DROPS) == 0) Block.dropResources(neighbour, this, at, getBlockEntity(at), null, ItemStack.EMPTY);
                setBlock(at, shaped, Block.UPDATE_ALL, recursionLeft - 1);
            } else {
                setBlock(at, shaped, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
            }
        }
        return true;
    }

    /** Only the server level runs scheduled ticks. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {}

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    @Override
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** Tells watchers a block changed; nothing watches in the stand-in. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    // ---- block entities

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** NeoForge: the capability the block at the position exposes for the context, or null. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public <T> T getCapability(BlockCapability<T, Void> capability, BlockPos pos) { return getCapability(capability, pos, null); }

    /** Walks the ray in small steps; the first block whose shape (or stopping fluid) holds the point is hit. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), step = context.getTo().subtract(from);
        int steps = (int) Math.ceil(step.length() / 0.05);
        BlockPos last = BlockPos.containing(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(step.scale(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.containing(at);
            BlockState state = getBlockState(pos);
            Vec3 local = at.subtract(Vec3.atLowerCornerOf(pos));
            boolean hit = context.stopsAt(state.getFluidState())
                    || !state.isAir() && state.getShape(this, pos).toAabbs().stream().anyMatch(b -> b.contains(local));
            if (hit) {
                Direction face = Direction.UP;
                for (Direction d : Direction.values()) {
                    if (pos.relative(d).equals(last)) face = d;
                }
                return new BlockHitResult(at, face, pos, false);
            }
            last = pos;
        }
        Vec3 end = context.getTo();
        return BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end));
    }

    // ---- redstone

    public int getSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getSignal(this, pos, direction); }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (getSignal(pos.relative(dir), dir) > 0) return true;
        }
        return false;
    }

    // ---- light

    private static long columnKey(int x, int z) { return ((long) x << 32) ^ (z & 0xffffffffL); }

    /** The highest height whose ground layer is not air (below the level when it has no ground); found on first use. */
    private int groundTop() {
        if (groundTop == null) {
            int y = MAX_Y - 1;
            while (y >= MIN_Y && baseState(y).isAir()) y--;
            groundTop = y;
        }
        return groundTop;
    }

    /** Open sky: no block above that stops light, set or ground. */
    @Override
    public boolean canSeeSky(BlockPos pos) {
        makeChunk(pos.getX() >> 4, pos.getZ() >> 4);
        TreeMap<Integer, BlockState> col = columns.get(columnKey(pos.getX(), pos.getZ()));
        if (col != null && col.tailMap(pos.getY(), false).values().stream().anyMatch(BlockState::canOcclude)) return false;
        for (int y = pos.getY() + 1, top = groundTop(); y <= top; y++) {
            if (getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).canOcclude()) return false;
        }
        return true;
    }

    /** Sky light: 15 under open sky, else 15 minus the steps through non-occluding blocks to the nearest open-sky spot. */
    private int skyLight(BlockPos pos) {
        Integer cached = skyLightCache.get(pos);
        if (cached != null) return cached;
        int light = computeSkyLight(pos);
        skyLightCache.put(pos.immutable(), light);
        return light;
    }

    private int computeSkyLight(BlockPos pos) {
        if (getBlockState(pos).canOcclude()) return 0;
        Map<BlockPos, Integer> seen = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        seen.put(pos, 0);
        queue.add(pos);
        while (!queue.isEmpty()) {
            BlockPos at = queue.poll();
            int steps = seen.get(at);
            if (canSeeSky(at)) return 15 - steps;
            if (steps >= 14) continue;
            for (Direction dir : Direction.values()) {
                BlockPos next = at.relative(dir);
                if (!seen.containsKey(next) && !isOutsideBuildHeight(next) && !getBlockState(next).canOcclude()) {
                    seen.put(next, steps + 1);
                    queue.add(next);
                }
            }
        }
        return 0;
    }

    private int blockLight(BlockPos pos) {
        int light = 0;
        for (BlockPos at : emitters) {
            light = Math.max(light, getBlockState(at).getLightEmission() - at.distManhattan(pos));
        }
        return light;
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? skyLight(pos) : blockLight(pos); }

    @Override
    public int getRawBrightness(BlockPos pos, int skyDarken) { return Math.max(skyLight(pos) - skyDarken, blockLight(pos)); }

    /** How much the sky light is dimmed: 0 by day, 11 at night, ramping at dusk and dawn, up to 3 more in rain. */
    public int getSkyDarken() {
        long t = Math.floorMod(dayTime, 24000L);
        double night = t < 12000 ? 0 : t < 13000 ? (t - 12000) / 1000.0 : t < 23000 ? 1 : (24000 - t) / 1000.0;
        return (int) Math.round(night * 11 + rainLevel * 3 * (1 - night));
    }

    public boolean isDay() { return getSkyDarken() < 4; }

    public boolean isNight() { return !isDay(); }

    /** One above the highest block of the column that counts for the heightmap kind: set blocks above the ground, then the ground down. */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        makeChunk(x >> 4, z >> 4);
        int top = groundTop();
        TreeMap<Integer, BlockState> col = columns.get(columnKey(x, z));
        if (col != null) {
            for (Map.Entry<Integer, BlockState> e : col.tailMap(top, false).descendingMap().entrySet()) {
                if (type.isOpaque().test(e.getValue())) return e.getKey() + 1;
            }
        }
        for (int y = top; y >= MIN_Y; y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return MIN_Y;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        makeChunk(chunkX, chunkZ);
        return new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
    }

    /** The set blocks of the level (air where ground was removed), for the chunk view. */
    public Map<BlockPos, BlockState> blocksView() { return blocks; }

    public boolean isAreaLoaded(BlockPos center, int range) { return true; }

    // ---- biome, weather, time

    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.isEmpty() ? biome : biomes.getOrDefault(biomeCell(pos), biome); }

    /** Sets the biome of the 4x4x4 cell that holds the position. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(biomeCell(pos), biome); }

    private static long biomeCell(BlockPos pos) { return new BlockPos(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2).asLong(); }

    public boolean isRaining() { return rainLevel > 0.2F; }

    public void setRainLevel(float level) { rainLevel = Math.max(0, Math.min(1, level)); }

    /** Rain falls at a spot with open sky in a biome warm enough for rain. */
    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }

    @Override
    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(Difficulty.NORMAL, dayTime, 0, 0); }

    // ---- entities

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Drops an entity that was removed. */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) found.add(e);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : getEntities(null, box, e -> true)) {
            if (type.isInstance(e) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public abstract List<? extends Player> players();

    // ---- effects nobody sees here

    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
