// Stand-in for the game's RandomPatchFeature (the real one is not available here).
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;

/** Tries the placed feature "tries" times within the spreads around the origin. */
public class RandomPatchFeature extends Feature<RandomPatchConfiguration> {
    public RandomPatchFeature(Codec<RandomPatchConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<RandomPatchConfiguration> context) {
        RandomPatchConfiguration config = context.config();
        RandomSource random = context.random();
        int placed = 0;
        for (int i = 0; i < config.tries(); i++) {
            BlockPos pos = context.origin().offset(spread(random, config.xzSpread()), spread(random, config.ySpread()),
                    spread(random, config.xzSpread()));
            if (config.feature().value().place(context.level(), context.chunkGenerator(), random, pos)) {
                placed++;
            }
        }
        return placed > 0;
    }

    private static int spread(RandomSource random, int spread) {
        // The game's configuration codec rejects negative spreads, but this stub's codec takes any
        // int. A spread of -1 makes nextInt(0) throw.
        return random.nextInt(spread + 1) - random.nextInt(spread + 1);
    }
}
