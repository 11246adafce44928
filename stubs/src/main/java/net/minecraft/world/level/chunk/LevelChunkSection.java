// Stand-in for Minecraft's LevelChunkSection (the real one is not available here).
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states. */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    void set(int x, int y, int z, BlockState state) {
        states[(y << 8) | (z << 4) | x] = state;
        nonAir++;
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState state = states[(y << 8) | (z << 4) | x];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public boolean hasOnlyAir() { return nonAir == 0; }

    public boolean maybeHas(Predicate<BlockState> test) {
        for (BlockState state : states) {
            if (state != null && test.test(state)) return true;
        }
        return false;
    }
}
