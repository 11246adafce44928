// Stand-in for Minecraft's LevelChunk (the real one is not available here).
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A view of one 16x16 column of a level, cut into 16-high sections. */
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() { return pos; }

    /** The sections: the ground layers, with the blocks set in this chunk over them. */
    public LevelChunkSection[] getSections() {
        int min = level.getMinBuildHeight() >> 4;
        LevelChunkSection[] sections = new LevelChunkSection[(level.getMaxBuildHeight() >> 4) - min];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
            for (int y = 0; y < 16; y++) {
                BlockState base = level.baseState(((i + min) << 4) + y);
                if (base.isAir()) continue;
                for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) sections[i].set(x, y, z, base);
            }
        }
        for (Map.Entry<BlockPos, BlockState> e : level.blocksView().entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() >> 4 == pos.x && p.getZ() >> 4 == pos.z) {
                sections[(p.getY() >> 4) - min].set(p.getX() & 15, p.getY() & 15, p.getZ() & 15, e.getValue());
            }
        }
        return sections;
    }
}
