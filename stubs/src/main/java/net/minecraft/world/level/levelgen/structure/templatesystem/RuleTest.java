// Stand-in for the game's RuleTest (the real one is not available here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Which existing blocks an ore may replace; written with "predicate_type". */
public abstract class RuleTest {
    public static final Codec<RuleTest> CODEC = Codec.STRING.dispatch("predicate_type", RuleTest::type, RuleTest::codec);

    public abstract boolean test(BlockState state, RandomSource random);

    abstract String type();

    private static MapCodec<? extends RuleTest> codec(String type) {
        return switch (type) {
            case "minecraft:block_match" -> BlockMatchTest.CODEC;
            case "minecraft:tag_match" -> TagMatchTest.CODEC;
            default -> throw new IllegalArgumentException("Unknown rule test " + type);
        };
    }
}
