// Stand-in for Minecraft's LevelChunkSection (the real one is not available here).
package net.minecraft.world.level.chunk;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states, with the palette of every state that was put in. */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private final Set<BlockState> palette = new HashSet<>();
    private int nonAir;

    void set(int x, int y, int z, BlockState state) {
        int i = (y << 8) | (z << 4) | x;
        if (states[i] != null) nonAir--;
        states[i] = state.isAir() ? null : state;
        if (states[i] != null) {
            nonAir++;
            palette.add(state);
        }
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState state = states[(y << 8) | (z << 4) | x];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public boolean hasOnlyAir() { return nonAir == 0; }

    /** Whether a state in the palette passes; the palette keeps states that were since replaced. */
    public boolean maybeHas(Predicate<BlockState> test) {
        return palette.stream().anyMatch(test);
    }
}
