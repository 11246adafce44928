// Stand-in for Minecraft's SpawnGroupData (the real one is not available here).
package net.minecraft.world.entity;

/** Data shared by a group of mobs spawned together. */
public interface SpawnGroupData {}
