// Stand-in for Minecraft's ServerChunkCache (the real one is not available here).
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** Holds the level's chunk generator and knows which chunks it has made. */
public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final Set<Long> made = new HashSet<>();
    private long lastMade = Long.MIN_VALUE;
    private boolean generating;

    public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }

    public ChunkGenerator getGenerator() { return generator; }

    /**
     * Makes the chunk the first time it is asked for: the generator decorates it. What a
     * decoration reads or writes in a chunk not made yet does not make that chunk.
     */
    void makeChunk(ServerLevel level, int chunkX, int chunkZ) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        if (key == lastMade || generating) return;
        if (made.add(key)) {
            generating = true;
            try {
                generator.applyBiomeDecoration(level, new ChunkPos(chunkX, chunkZ));
            } finally {
                generating = false;
            }
        }
        lastMade = key;
    }
}
