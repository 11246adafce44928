// Stand-in for Minecraft's PathComputationType (the real one is not available here).
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { LAND, WATER, AIR }
