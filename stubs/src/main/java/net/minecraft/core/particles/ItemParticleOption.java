// Stand-in for Minecraft's ItemParticleOption (the real one is not available here).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/** Item crumbs: the particle type and the stack they show. */
public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack itemStack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack itemStack) {
        this.type = type;
        this.itemStack = itemStack.copy();
    }

    public ItemStack getItem() {
        return itemStack;
    }

    @Override
    public ParticleType<ItemParticleOption> getType() {
        return type;
    }
}
