// Stand-in for Minecraft's Enchantment (the real one is not available here).
package net.minecraft.world.item.enchantment;

/** An enchantment, a datapack registry entry; only its identity is used here. */
public class Enchantment {}
