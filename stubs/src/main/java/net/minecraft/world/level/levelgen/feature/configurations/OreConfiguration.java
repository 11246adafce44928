// Stand-in for the game's OreConfiguration (the real one is not available here).
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

/** An ore vein: which blocks turn into which ore, and how many. */
public record OreConfiguration(List<TargetBlockState> targetStates, int size) implements FeatureConfiguration {
    /**
     * The game's codec also reads discard_chance_on_air_exposure. This stub has no such field and
     * ignores that key.
     */
    public static final Codec<OreConfiguration> CODEC = RecordCodecBuilder.create(i -> i.group(
            TargetBlockState.CODEC.listOf().fieldOf("targets").forGetter(OreConfiguration::targetStates),
            Codec.intRange(0, 64).fieldOf("size").forGetter(OreConfiguration::size)
    ).apply(i, OreConfiguration::new));

    public static TargetBlockState target(RuleTest target, BlockState state) {
        return new TargetBlockState(target, state);
    }

    public record TargetBlockState(RuleTest target, BlockState state) {
        public static final Codec<TargetBlockState> CODEC = RecordCodecBuilder.create(i -> i.group(
                RuleTest.CODEC.fieldOf("target").forGetter(TargetBlockState::target),
                BlockState.CODEC.fieldOf("state").forGetter(TargetBlockState::state)
        ).apply(i, TargetBlockState::new));
    }
}
