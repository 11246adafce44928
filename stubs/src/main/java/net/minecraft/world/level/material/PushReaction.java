// Stand-in for Minecraft's PushReaction (the real one is not available here).
package net.minecraft.world.level.material;

/** How a block reacts to a piston (no pistons run in the stand-in). */
public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
