// Stand-in for Minecraft's ServerChunkCache (the real one is not available here).
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** Holds the level's chunk generator (the stand-in generates no chunks itself). */
public class ServerChunkCache {
    private final ChunkGenerator generator;

    public ServerChunkCache(ChunkGenerator generator) { this.generator = generator; }

    public ChunkGenerator getGenerator() { return generator; }
}
