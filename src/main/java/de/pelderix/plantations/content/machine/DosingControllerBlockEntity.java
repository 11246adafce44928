/*
 * Every 100 game ticks, this finds an adjacent reservoir that holds water and compares its
 * solution with setpoints the player chooses. One fertilizer item is dissolved when EC is below
 * target, and one pH-up or pH-down item when pH leaves the tolerance band, each dose costing 100
 * FE. The setpoints are indices into fixed tables; MachineBlock cycles them when the player
 * clicks, and they are saved with the machine.
 */
package de.pelderix.plantations.content.machine;

import de.pelderix.plantations.content.hydro.ReservoirBlockEntity;
import de.pelderix.plantations.logic.soil.Amendment;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.soil.SoilAmendments;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Dosing pump / controller. Sits next to a Reservoir and keeps the
 * circuit's solution near a target EC and pH by consuming loaded items.
 */
public class DosingControllerBlockEntity extends MachineBlockEntity {

    public static final int FERTILIZER = 0;
    public static final int PH_UP = 1;
    public static final int PH_DOWN = 2;
    public static final int INTERVAL = 100;
    public static final int FE_PER_DOSE = 100;

    /**
     * The default index 1 selects EC 0.8 and pH 6.2.
     */
    public static final double[] EC_TARGETS = {0.4, 0.8, 1.2, 1.6, 2.0};
    public static final double[] PH_TARGETS = {5.8, 6.2, 6.5};
    /**
     * With a target of 6.2, pH-down is dosed above 6.5, pH-up below 5.9, and nothing is dosed in
     * between.
     */
    public static final double PH_TOLERANCE = 0.3;

    private static final int[] OUT = {};
    /**
     * All three slots are inputs, and there is no output slot.
     */
    private static final int[] IN = {FERTILIZER, PH_UP, PH_DOWN};

    /** Setpoint indices into EC_TARGETS / PH_TARGETS, cycled by the player. */
    private int ecTargetIndex = 1;
    /**
     * Defaults to index 1 (pH 6.2), which is also what loading falls back to when the key is
     * missing.
     */
    private int phTargetIndex = 1;

    public DosingControllerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DOSING_CONTROLLER.get(), pos, state, 3, 10000, 0);
    }

    public double ecTarget() {
        return EC_TARGETS[ecTargetIndex];
    }

    public double phTarget() {
        return PH_TARGETS[phTargetIndex];
    }

    public void cycleEc() {
        // Wraps around, so from index 4 (2.0) the next step is index 0 (0.4).
        ecTargetIndex = (ecTargetIndex + 1) % EC_TARGETS.length;
        setChanged();
    }

    public void cyclePh() {
        phTargetIndex = (phTargetIndex + 1) % PH_TARGETS.length;
        setChanged();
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
        return switch (slot) {
            // pH items are kept out of the fertilizer slot by name. Anything else is accepted only
            // if its amendment carries some N, P or K.
            case FERTILIZER -> !stack.is(ModItems.PH_UP.get()) && !stack.is(ModItems.PH_DOWN.get())
                    && feeds(SoilAmendments.of(stack));
            case PH_UP -> stack.is(ModItems.PH_UP.get());
            case PH_DOWN -> stack.is(ModItems.PH_DOWN.get());
            default -> false;
        };
    }

    private static boolean feeds(@Nullable Amendment amendment) {
        // No amendment, or an N + P + K sum of zero, means the item does not count as fertilizer.
        return amendment != null && amendment.n() + amendment.p() + amendment.k() > 0;
    }

    /** The reservoir the pump dispenses into: one of its six neighbours. */
    @Nullable
    private ReservoirBlockEntity reservoir(Level level) {
        // Neighbours are checked in Direction order (down, up, north, south, west, east), and the
        // first reservoir found is used.
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof ReservoirBlockEntity r) return r;
        }
        return null;
    }

    /**
     * One regulation pass: doses EC toward target, and pH toward its target band.
     * Returns whether anything was dosed.
     */
    public boolean regulate(Level level) {
        ReservoirBlockEntity reservoir = reservoir(level);
        // Without a reservoir or any water there is nothing to adjust.
        if (reservoir == null || reservoir.solution().water() <= 0) return false;
        boolean dosed = false;

        if (reservoir.solution().ec() < ecTarget()) {
            // dose is written before || so it always runs, even when an earlier dose has already
            // set dosed.
            dosed = dose(reservoir, FERTILIZER) || dosed;
        }
        double ph = reservoir.solution().ph();
        // pH is corrected in at most one direction per pass, so a pass uses at most two items: one
        // fertilizer and one pH item.
        if (ph > phTarget() + PH_TOLERANCE) {
            dosed = dose(reservoir, PH_DOWN) || dosed;
        } else if (ph < phTarget() - PH_TOLERANCE) {
            dosed = dose(reservoir, PH_UP) || dosed;
        }
        return dosed;
    }

    /** Consumes one item from a slot, dissolves it into the reservoir. */
    private boolean dose(ReservoirBlockEntity reservoir, int slot) {
        ItemStack stack = items.get(slot);
        Amendment amendment = SoilAmendments.of(stack);
        // The energy draw comes last, so no FE is spent on an empty slot or an item with no
        // amendment.
        if (stack.isEmpty() || amendment == null || !energy.draw(FE_PER_DOSE)) return false;
        reservoir.dissolve(amendment);
        stack.shrink(1);
        setChanged();
        return true;
    }

    @Override
    protected boolean work(Level level) {
        // Reports activity only on ticks where at least one dose happened.
        return level.getGameTime() % INTERVAL == 0 && regulate(level);
    }

    @Override
    public Component status() {
        // The root locale keeps a dot as the decimal separator, for example "0.8".
        return Component.translatable("block.plantations.dosing_controller.status",
                String.format(java.util.Locale.ROOT, "%.1f", ecTarget()),
                String.format(java.util.Locale.ROOT, "%.1f", phTarget()),
                energy.getEnergyStored());
    }

    @Override
    protected net.minecraft.network.chat.Component getDefaultName() {
        return net.minecraft.network.chat.Component.translatable("block.plantations.dosing_controller");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("ec_target", ecTargetIndex);
        tag.putInt("ph_target", phTargetIndex);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // floorMod keeps a saved index in range, so 7 becomes 2. A missing EC key reads as 0 and
        // gives 0.4, while pH falls back to index 1.
        ecTargetIndex = java.lang.Math.floorMod(tag.getInt("ec_target"), EC_TARGETS.length);
        phTargetIndex = tag.contains("ph_target") ? java.lang.Math.floorMod(tag.getInt("ph_target"), PH_TARGETS.length) : 1;
    }
}
