// Stand-in for Create's block stress values (the real one is not available here).
package com.simibubi.create.api.stress;

import com.simibubi.create.api.registry.SimpleRegistry;

import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {

    /** Stress units a block uses per RPM. */
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>();

    private BlockStressValues() {
    }
}
