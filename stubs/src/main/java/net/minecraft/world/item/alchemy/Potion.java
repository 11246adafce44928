// Stand-in for Minecraft's Potion (the real one is not available here).
package net.minecraft.world.item.alchemy;

/** A kind of potion (only its identity is used here). */
public class Potion {}
