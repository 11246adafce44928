// Stand-in for the game's HeightRangePlacement (the real one is not available here).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.VerticalAnchor;

/** Sets y between two heights: evenly, or (triangle) densest in the middle. */
public class HeightRangePlacement extends PlacementModifier {
    /**
     * The game nests a height provider under a "height" key, and its anchors may also be relative
     * to the world. This stub reads two absolute heights and a triangle flag at the top level.
     */
    static final MapCodec<HeightRangePlacement> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            VerticalAnchor.CODEC.fieldOf("min_inclusive").forGetter(p -> p.min),
            VerticalAnchor.CODEC.fieldOf("max_inclusive").forGetter(p -> p.max),
            Codec.BOOL.optionalFieldOf("triangle", false).forGetter(p -> p.triangle)
    ).apply(i, HeightRangePlacement::new));

    private final VerticalAnchor min;
    private final VerticalAnchor max;
    private final boolean triangle;

    private HeightRangePlacement(VerticalAnchor min, VerticalAnchor max, boolean triangle) {
        this.min = min;
        this.max = max;
        this.triangle = triangle;
    }

    public static HeightRangePlacement uniform(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max, false);
    }

    public static HeightRangePlacement triangle(VerticalAnchor min, VerticalAnchor max) {
        return new HeightRangePlacement(min, max, true);
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        int lo = min.resolveY();
        int span = Math.max(0, max.resolveY() - lo);
        int y = triangle ? lo + random.nextInt(span / 2 + 1) + random.nextInt((span + 1) / 2 + 1) : lo + random.nextInt(span + 1);
        return Stream.of(new BlockPos(pos.getX(), y, pos.getZ()));
    }

    @Override
    public PlacementModifierType<?> type() {
        return PlacementModifierType.HEIGHT_RANGE;
    }
}
