// Stand-in for the game's OreFeature (the real one is not available here).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** Turns up to "size" blocks near the origin that a target accepts into its ore state. */
public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature(Codec<OreConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
        RandomSource random = context.random();
        // The game builds the vein as blobs along a random line. This stub scatters size tries in
        // a cube of radius ceil(cbrt(size)), so size 9 gives radius 3.
        int radius = Math.max(1, (int) Math.ceil(Math.cbrt(context.config().size())));
        int placed = 0;
        for (int i = 0; i < context.config().size(); i++) {
            BlockPos pos = context.origin().offset(random.nextInt(2 * radius + 1) - radius,
                    random.nextInt(2 * radius + 1) - radius, random.nextInt(2 * radius + 1) - radius);
            BlockState current = context.level().getBlockState(pos);
            for (OreConfiguration.TargetBlockState target : context.config().targetStates()) {
                if (target.target().test(current, random)) {
                    context.level().setBlock(pos, target.state(), Block.UPDATE_CLIENTS);
                    placed++;
                    break;
                }
            }
        }
        return placed > 0;
    }
}
