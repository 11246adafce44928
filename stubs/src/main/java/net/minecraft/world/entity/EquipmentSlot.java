// Stand-in for Minecraft's EquipmentSlot (the real one is not available here).
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
