/*
 * Every 40 game ticks on the server, this scans a 3×3 patch at the machine's own height, centred
 * two blocks in front of its facing. Each mature crop found is harvested and put back to an
 * earlier stage for 200 FE. Drops go into nine output slots, and whatever does not fit is dropped
 * above the machine.
 */
package de.pelderix.plantations.content.machine;

import de.pelderix.plantations.plant.PlantCropBlock;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Auto-Harvester: harvests mature crops in front of the machine and resets them. */
public class AutoHarvesterBlockEntity extends MachineBlockEntity {

    public static final int INTERVAL = 40;
    public static final int FE_PER_PLANT = 200;

    /**
     * All nine slots are outputs and there are no inputs, so items only enter through store.
     */
    private static final int[] OUT = {0, 1, 2, 3, 4, 5, 6, 7, 8}, IN = {};

    public AutoHarvesterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AUTO_HARVESTER.get(), pos, state, 9, 20000, 0);
    }

    @Override
    protected int[] outputs() {
        return OUT;
    }

    @Override
    protected int[] inputs() {
        return IN;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return false;
    }

    /**
     * Sweeps the 3×3 area centred two blocks in front of the machine, replanting each harvested crop.
     * Returns the number of plants harvested.
     */
    public int sweep(ServerLevel level) {
        Direction facing = getBlockState().getValue(MachineBlock.FACING);
        // Example: facing north at (0,64,0) gives a centre of (0,64,-2), so the patch spans x
        // -1..1 and z -3..-1.
        BlockPos center = worldPosition.relative(facing, 2);
        int harvested = 0;
        // betweenClosed reuses one mutable position, which is why a copy is made with immutable()
        // before it is handed to machineHarvest.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-1, 0, -1), center.offset(1, 0, 1))) {
            BlockState state = level.getBlockState(pos);
            List<ItemStack> drops;
            if (state.getBlock() instanceof PlantCropBlock crop) {
                // Energy is checked for each plant, so once less than 200 FE is left the rest are
                // skipped while the loop runs on.
                if (!crop.isMaxAge(state) || energy.getEnergyStored() < FE_PER_PLANT) continue;
                // Mod crops are tested first and harvested through their own machineHarvest, which
                // supplies the drop list.
                drops = crop.machineHarvest(level, pos.immutable(), state);
            } else if (state.getBlock() instanceof CropBlock crop) {
                if (!crop.isMaxAge(state) || energy.getEnergyStored() < FE_PER_PLANT) continue;
                // For vanilla crops the drops are computed from the mature state before it is set
                // back to age 0. UPDATE_CLIENTS notifies clients without updating neighbours.
                drops = Block.getDrops(state, level, pos, null);
                level.setBlock(pos, crop.getStateForAge(0), Block.UPDATE_CLIENTS);
            } else {
                continue;
            }
            // The result of draw is ignored because sufficient energy was already confirmed for
            // this plant.
            energy.draw(FE_PER_PLANT);
            harvested++;
            for (ItemStack drop : drops) {
                ItemStack rest = store(drop);
                // Leftovers are spawned one block above the machine, not at the crop.
                if (!rest.isEmpty()) Block.popResource(level, worldPosition.above(), rest);
            }
        }
        return harvested;
    }

    @Override
    protected boolean work(Level level) {
        // Runs only on ticks that are multiples of 40 and reports activity only when at least one
        // plant was harvested.
        return level instanceof ServerLevel server
                && level.getGameTime() % INTERVAL == 0
                && sweep(server) > 0;
    }

    @Override
    public Component status() {
        return Component.translatable("block.plantations.auto_harvester.status", energy.getEnergyStored());
    }

    @Override
    protected net.minecraft.network.chat.Component getDefaultName() {
        return net.minecraft.network.chat.Component.translatable("block.plantations.auto_harvester");
    }
}
