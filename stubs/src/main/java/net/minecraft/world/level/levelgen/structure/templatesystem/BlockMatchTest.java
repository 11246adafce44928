// Stand-in for the game's BlockMatchTest (the real one is not available here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Matches one block. */
public class BlockMatchTest extends RuleTest {
    static final MapCodec<BlockMatchTest> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("block")
            .xmap(BlockMatchTest::new, t -> t.block);

    private final Block block;

    public BlockMatchTest(Block block) {
        this.block = block;
    }

    @Override
    public boolean test(BlockState state, RandomSource random) {
        return state.is(block);
    }

    /**
     * The stub uses a fixed string id; the game returns a registered RuleTestType.
     */
    @Override
    String type() {
        return "minecraft:block_match";
    }
}
