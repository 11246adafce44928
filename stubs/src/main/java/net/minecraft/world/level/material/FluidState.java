// Stand-in for Minecraft's FluidState (the real one is not available here).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** The fluid in a block (source fluids only). */
public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }

    public boolean isEmpty() { return fluid == Fluids.EMPTY; }

    public boolean isSource() { return !isEmpty(); }

    public boolean is(Fluid other) { return fluid == other; }

    public boolean is(TagKey<Fluid> tag) { return fluid.builtInRegistryHolder().is(tag); }
}
