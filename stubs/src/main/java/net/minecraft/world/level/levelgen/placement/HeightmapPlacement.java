// Stand-in for the game's HeightmapPlacement (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Locale;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

/** Moves the position onto the column's heightmap. */
public class HeightmapPlacement extends PlacementModifier {
    /**
     * This stub's enum has only three kinds. Any other name, such as one of the game's other
     * heightmaps, makes valueOf throw IllegalArgumentException.
     */
    static final MapCodec<HeightmapPlacement> CODEC = Codec.STRING.fieldOf("heightmap").xmap(
            name -> new HeightmapPlacement(Heightmap.Types.valueOf(name.toUpperCase(Locale.ROOT))),
            p -> p.heightmap.name());

    private final Heightmap.Types heightmap;

    private HeightmapPlacement(Heightmap.Types heightmap) {
        this.heightmap = heightmap;
    }

    public static HeightmapPlacement onHeightmap(Heightmap.Types heightmap) {
        return new HeightmapPlacement(heightmap);
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        int y = context.getHeight(heightmap, pos.getX(), pos.getZ());
        return y > context.getMinBuildHeight() ? Stream.of(new BlockPos(pos.getX(), y, pos.getZ())) : Stream.empty();
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.HEIGHTMAP;
    }
}
