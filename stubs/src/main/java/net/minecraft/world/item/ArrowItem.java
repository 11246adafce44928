// Stand-in for Minecraft's ArrowItem (the real one is not available here).
package net.minecraft.world.item;

/** An arrow item (no bows shoot in the stand-in). */
public class ArrowItem extends Item {
    public ArrowItem(Properties properties) { super(properties); }
}
