// Stand-in for Minecraft's ChunkGenerator (the real one is not available here).
package net.minecraft.world.level.chunk;

/** The generator handed to features; the stand-in generates no terrain. */
public class ChunkGenerator {}
