// Stand-in for the game's SimpleBlockConfiguration (the real one is not available here).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

/** The state one block feature places. */
public record SimpleBlockConfiguration(BlockStateProvider toPlace) implements FeatureConfiguration {
    public static final Codec<SimpleBlockConfiguration> CODEC = BlockStateProvider.CODEC.fieldOf("to_place").codec()
            .xmap(SimpleBlockConfiguration::new, SimpleBlockConfiguration::toPlace);
}
