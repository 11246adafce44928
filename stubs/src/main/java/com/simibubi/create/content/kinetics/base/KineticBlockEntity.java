// Stand-in for Create's kinetic block entity (the real one is not available here).
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity that turns. The stand-in has no kinetic network: the speed is whatever was last
 * set, and with no network there is no capacity to overstress.
 */
public class KineticBlockEntity extends BlockEntity {

    private float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Called every tick by the block's ticker. */
    public void tick() {
    }

    /** RPM, negative for the other direction. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isOverStressed() {
        return false;
    }
}
