// Stand-in for Minecraft's LevelReader (the real one is not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

/** Read access to a level: blocks, biome, light, height. */
public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);

    boolean isClientSide();

    RegistryAccess registryAccess();

    int getBrightness(LightLayer layer, BlockPos pos);

    int getRawBrightness(BlockPos pos, int skyDarken);

    boolean canSeeSky(BlockPos pos);

    int getHeight(Heightmap.Types type, int x, int z);

    int getMinBuildHeight();

    int getMaxBuildHeight();

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }
}
