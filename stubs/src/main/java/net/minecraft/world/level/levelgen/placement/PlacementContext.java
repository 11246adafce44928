// Stand-in for the game's PlacementContext (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.Heightmap;

/** The level placement modifiers work in. */
public class PlacementContext {
    private final WorldGenLevel level;

    public PlacementContext(WorldGenLevel level) {
        this.level = level;
    }

    public WorldGenLevel getLevel() {
        return level;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.getHeight(type, x, z);
    }

    public int getMinBuildHeight() {
        return level.getMinBuildHeight();
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < level.getMinBuildHeight() || pos.getY() >= level.getMaxBuildHeight();
    }
}
