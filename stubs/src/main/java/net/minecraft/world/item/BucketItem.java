// Stand-in for Minecraft's BucketItem (the real one is not available here).
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

/** A bucket holding a fluid (or none); filling and emptying goes through FluidUtil. */
public class BucketItem extends Item {
    public final Fluid content;

    public BucketItem(Fluid content, Properties properties) {
        super(properties);
        this.content = content;
    }
}
