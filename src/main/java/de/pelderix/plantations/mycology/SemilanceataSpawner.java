/*
 * Spawns wild Semilanceata caps on server levels while it rains. Every INTERVAL game ticks, each
 * player with cows or sheep within RANGE gets a config-driven chance to try a spawn around one
 * randomly picked grazer. trySpawnNear, which can also be called directly, checks the pasture
 * biome tag and the local cap count, then samples random spots. It places caps only on grass that
 * is open to rain.
 */
package de.pelderix.plantations.mycology;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * {@code Psilocybe semilanceata}: wild on pastures. While it rains, caps occasionally appear on
 * rained-on grass around cows and sheep near players, in biomes tagged as {@link #PASTURES}.
 */
@EventBusSubscriber(modid = "plantations")
public final class SemilanceataSpawner {

    /** Biomes where caps can appear. */
    public static final TagKey<Biome> PASTURES = TagKey.create(Registries.BIOME,
            Plantations.id("has_wild/psilocybe_semilanceata"));

    /**
     * At 20 ticks per second.
     */
    private static final int INTERVAL = 200;     // 10 s
    /**
     * Half-width of the box searched for grazers around each player, so the box spans roughly 97
     * blocks per axis.
     */
    private static final int RANGE = 48;
    /** No more caps spawn once this many are already around. */
    private static final int MAX_NEARBY = 4;

    private SemilanceataSpawner() {
    }

    @SubscribeEvent
    public static void tick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Runs only on game ticks divisible by 200, and only while raining.
        if (level.getGameTime() % INTERVAL != 0 || !level.isRaining()) return;

        int rarity = PlantationsConfig.wildRarity(Species.SEMILANCEATA.plant());
        // A rarity of 0 or less turns wild spawning off; otherwise each eligible player gets a
        // 1-in-rarity chance per interval.
        if (rarity <= 0) return;

        for (var player : level.players()) {
            // Only cows and sheep count as grazers; other animals in range are filtered out.
            List<Animal> grazers = level.getEntitiesOfClass(Animal.class,
                    new AABB(player.blockPosition()).inflate(RANGE),
                    animal -> animal instanceof Cow || animal instanceof Sheep);
            if (grazers.isEmpty()) continue;

            // Each player rolls separately, so players standing near each other can each trigger a
            // spawn in the same interval.
            if (level.random.nextInt(rarity) == 0) {
                trySpawnNear(level, grazers.get(level.random.nextInt(grazers.size())).blockPosition(),
                        level.random);
            }
        }
    }

    public static int trySpawnNear(ServerLevel level, BlockPos center, RandomSource random) {
        // Default scatter radius of 4, giving offsets from -4 to 4 on x and z.
        return trySpawnNear(level, center, random, 4);
    }

    /** @return how many caps were actually placed (0 = not a pasture, or already at the cap). */
    public static int trySpawnNear(ServerLevel level, BlockPos center, RandomSource random, int radius) {
        // The biome is checked at the centre only; sampled spots nearby are not rechecked for the
        // tag.
        if (!level.getBiome(center).is(PASTURES)) return 0;
        // The count is taken once before placing, so up to three caps can still be added to three
        // already present, giving six.
        if (countNearby(level, center) >= MAX_NEARBY) return 0;

        Block cap = Species.SEMILANCEATA.block();
        int placed = 0;

        // At most 12 random tries, stopping early after 3 successful placements.
        for (int i = 0; i < 12 && placed < 3; i++) {
            // Horizontal offsets are uniform in [-radius, radius], and the vertical offset is -1,
            // 0 or 1.
            BlockPos pos = center.offset(
                    random.nextInt(radius * 2 + 1) - radius,
                    random.nextInt(3) - 1,
                    random.nextInt(radius * 2 + 1) - radius);
            if (level.isEmptyBlock(pos)
                    && level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)
                    && rainedOn(level, pos)) {
                // Placed in its default state, which MushroomBlock makes mature.
                level.setBlock(pos, cap.defaultBlockState(), Block.UPDATE_ALL);
                placed++;
            }
        }
        return placed;
    }

    /** Caps need open sky, an actual downpour, and a biome where that downpour is rain. */
    private static boolean rainedOn(ServerLevel level, BlockPos pos) {
        // isRaining is checked again because trySpawnNear can be called outside the rain-gated
        // tick. A spot in a snowy or dry biome gets no RAIN and is skipped.
        return level.isRaining()
                && level.canSeeSky(pos)
                && level.getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }

    private static int countNearby(ServerLevel level, BlockPos center) {
        Block cap = Species.SEMILANCEATA.block();
        int count = 0;
        // Scans a 17 by 5 by 17 box around the centre, 1445 positions.
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-8, -2, -8), center.offset(8, 2, 8))) {
            if (level.getBlockState(pos).is(cap)) count++;
        }
        return count;
    }
}
