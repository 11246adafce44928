package de.pelderix.plantations.compat.create;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import de.pelderix.plantations.content.Inspectable;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Turns mechanical rotation into Forge energy. Output only goes to a
 * plantations-namespaced block in front of the drive, at
 * {@link #FE_PER_RPM} per RPM, and stops while the network is overstressed.
 */
public class RotationDriveBlockEntity extends KineticBlockEntity implements Inspectable {

    /**
     * A drive at 64 RPM offers 64 FE per tick.
     */
    public static final int FE_PER_RPM = 1;
    /**
     * Stress units consumed per RPM.
     */
    public static final double STRESS_PER_RPM = 2.0;

    /**
     * Reset at the start of every server tick, so it only ever reflects the latest tick. It is
     * never set on the client, where it stays 0.
     */
    private int lastPushed;

    public RotationDriveBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The unchecked cast holds because the type registered for this class produces
        // RotationDriveBlockEntity, a KineticBlockEntity.
        super((BlockEntityType<? extends KineticBlockEntity>) type, pos, state);
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || level.isClientSide) {
            return;
        }
        lastPushed = 0;
        // An overstressed drive produces nothing.
        int amount = Math.round(Math.abs(getSpeed())) * FE_PER_RPM;
        // The sign of the speed is dropped, so both directions produce power. For example, -32.4
        // RPM gives 32 FE. Speeds below 0.5 round to 0 and push nothing.
        if (amount <= 0 || isOverStressed()) {
            return;
        }
        IEnergyStorage target = target();
        if (target != null) {
            // The transfer is committed, not simulated. Whatever the target refuses is lost,
            // because the drive stores nothing.
            lastPushed = target.receiveEnergy(amount, false);
        }
    }

    private IEnergyStorage target() {
        // The block state must carry Create's directional FACING property.
        Direction facing = getBlockState().getValue(DirectionalKineticBlock.FACING);
        BlockPos front = worldPosition.relative(facing);
        var key = BuiltInRegistries.BLOCK.getKey(level.getBlockState(front).getBlock());
        // Only plantations blocks receive power; any other neighbour gets nothing, even if it
        // exposes an energy capability.
        if (!key.getNamespace().equals("plantations")) {
            return null;
        }
        // The capability is queried on the target's face toward the drive. It may be null, in
        // which case nothing is pushed.
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, front, facing.getOpposite());
    }

    /** FE accepted by the neighbour on the most recent tick (0 when blocked). */
    public int lastPushed() {
        return lastPushed;
    }

    @Override
    public void inspect(java.util.List<Component> lines) {
        lines.add(Component.translatable(
                "block.plantations.rotation_drive.status",
                Math.round(Math.abs(getSpeed())),
                lastPushed));
    }
}
