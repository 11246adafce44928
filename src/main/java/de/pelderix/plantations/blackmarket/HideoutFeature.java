/*
 * Builds a 5-by-5 shack on generated terrain, reaching east and south from the origin column.
 * place returns false when either config switch is off. It then samples the surface height over
 * the whole footprint and rejects uneven, wet or unsupported sites before writing any block. After
 * that it lays the floor, walls, roof and fittings, ties the chest to the CHEST_LOOT table and
 * spawns one permanent dealer inside.
 */
package de.pelderix.plantations.blackmarket;

import com.mojang.serialization.Codec;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.registry.ModMarket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The dealer's hideout: a small cobblestone shack with a loot chest and a
 * permanent dealer, placed on level dry ground when both the hideout and
 * the market are enabled in the config.
 */
public class HideoutFeature extends Feature<NoneFeatureConfiguration> {
    public static final ResourceKey<LootTable> CHEST_LOOT =
            ResourceKey.create(Registries.LOOT_TABLE, Plantations.id("chests/dealer_hideout"));

    /**
     * Edge length of the footprint; the door, window, lantern, chest and dealer offsets assume it
     * is 5.
     */
    private static final int SIZE = 5;
    private static final int WALL_HEIGHT = 3;

    public HideoutFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        if (!PlantationsConfig.get(PlantationsConfig.HIDEOUT_ENABLED)
                || !PlantationsConfig.get(PlantationsConfig.MARKET_ENABLED)) {
            return false;
        }
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        // WORLD_SURFACE_WG gives the first free height above the surface, so the floor goes at y-1
        // and the walls start at y.
        int y = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, origin.getX(), origin.getZ());
        BlockPos base = new BlockPos(origin.getX(), y, origin.getZ());

        // site check: level, dry, standing on something
        for (int dx = 0; dx < SIZE; dx++) {
            // All 25 columns must lie within one block of the origin height and rest on a solid
            // block with no fluid. Example: an origin surface at 70 accepts columns at 69 to 71
            // and rejects one at 72.
            for (int dz = 0; dz < SIZE; dz++) {
                int h = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG,
                        base.getX() + dx, base.getZ() + dz);
                BlockPos ground = new BlockPos(base.getX() + dx, h - 1, base.getZ() + dz);
                if (Math.abs(h - y) > 1
                        || !level.getFluidState(ground).isEmpty()
                        || !level.getBlockState(ground).isSolid()) {
                    return false;
                }
            }
        }

        BlockState floor = Blocks.SPRUCE_PLANKS.defaultBlockState();
        BlockState wall = Blocks.COBBLESTONE.defaultBlockState();
        BlockState mossy = Blocks.MOSSY_COBBLESTONE.defaultBlockState();
        BlockState roof = Blocks.SPRUCE_SLAB.defaultBlockState();
        for (int dx = 0; dx < SIZE; dx++) {
            for (int dz = 0; dz < SIZE; dz++) {
                BlockPos column = base.offset(dx, 0, dz);
                // The floor replaces the block at y-1 in every column, whatever that column's own
                // height is.
                setBlock(level, column.below(), floor);
                // The outer ring becomes wall, and the inner 3-by-3 is cleared to air over the
                // full wall height, removing any terrain bumps inside.
                boolean edge = dx == 0 || dz == 0 || dx == SIZE - 1 || dz == SIZE - 1;
                for (int dy = 0; dy < WALL_HEIGHT; dy++) {
                    // Each wall block has its own 30% chance of being mossy.
                    setBlock(level, column.above(dy), edge
                            ? (random.nextFloat() < 0.3f ? mossy : wall)
                            : Blocks.AIR.defaultBlockState());
                }
                // A layer of slabs covers all 25 columns directly above the walls.
                setBlock(level, column.above(WALL_HEIGHT), roof);
            }
        }
        // door facing north in the south wall, window pane in the west wall
        BlockPos door = base.offset(2, 0, SIZE - 1);
        // Both door halves are set explicitly in the middle of the south wall, replacing two wall
        // blocks.
        setBlock(level, door, Blocks.SPRUCE_DOOR.defaultBlockState()
                .setValue(DoorBlock.FACING, Direction.NORTH)
                .setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER));
        setBlock(level, door.above(), Blocks.SPRUCE_DOOR.defaultBlockState()
                .setValue(DoorBlock.FACING, Direction.NORTH)
                .setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        // Middle of the west wall at eye level.
        setBlock(level, base.offset(0, 1, 2), Blocks.GLASS_PANE.defaultBlockState());
        // Hangs inside the room at the top wall level, just under the roof.
        setBlock(level, base.offset(1, 2, 1),
                Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));

        // stash: loot chest with the hideout table
        BlockPos chest = base.offset(3, 0, 1);
        // In the north-east interior corner, facing south into the room.
        setBlock(level, chest, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, Direction.SOUTH));
        // Links the loot table using this feature's random source; the contents are generated from
        // the table when the chest is first opened.
        RandomizableContainer.setBlockEntityLootTable(level, random, chest, CHEST_LOOT);

        // the dealer
        var dealer = ModMarket.DEALER.get().create(level.getLevel());
        // create can return null, and the hideout is then still reported as placed, without a
        // dealer.
        if (dealer != null) {
            // Centre of interior block (1, 2), with a random yaw.
            dealer.moveTo(base.getX() + 1.5, base.getY(), base.getZ() + 2.5,
                    random.nextFloat() * 360.0f, 0.0f);
            dealer.setPermanent(true);
            // finalizeSpawn runs before the entity is added, with the STRUCTURE spawn type.
            dealer.finalizeSpawn(level, level.getCurrentDifficultyAt(base), MobSpawnType.STRUCTURE, null);
            level.addFreshEntityWithPassengers(dealer);
        }
        return true;
    }
}
