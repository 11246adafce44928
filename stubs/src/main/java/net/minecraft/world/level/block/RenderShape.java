// Stand-in for Minecraft's RenderShape (the real one is not available here).
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
