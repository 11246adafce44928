// Stand-in for Minecraft's MobCategory (the real one is not available here).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
