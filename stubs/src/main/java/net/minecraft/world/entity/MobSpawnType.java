// Stand-in for Minecraft's MobSpawnType (the real one is not available here).
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, COMMAND, EVENT, STRUCTURE, SPAWN_EGG }
