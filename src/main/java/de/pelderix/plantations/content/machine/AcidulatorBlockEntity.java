/*
 * Turns one apatite gem and one sulfur dust plus 250 mB of tank water into two superphosphate in
 * the output slot. Each successful call to work spends 30 FE and adds one step of progress, and
 * the 100th step uses up the inputs. The three slot constants index the machine's item list, and
 * the input and output slot arrays are handed to the base class through inputs() and outputs().
 */
package de.pelderix.plantations.content.machine;

import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Acidulator: apatite + sulfur + 250 mB Water → 2 Superphosphate per 5s.
 */
public class AcidulatorBlockEntity extends MachineBlockEntity {

    public static final int APATITE = 0;
    public static final int SULFUR = 1;
    public static final int OUTPUT = 2;
    public static final int WATER = 250;
    public static final int FE_PER_TICK = 30;
    public static final int WORK = 100;

    private static final int[] OUT = {OUTPUT}, IN = {APATITE, SULFUR};

    public AcidulatorBlockEntity(BlockPos pos, BlockState state) {
        // Three item slots, one for each of APATITE, SULFUR and OUTPUT.
        super(ModBlockEntities.ACIDULATOR.get(), pos, state, 3, 20000, 4000);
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
        // Only the two input slots accept anything, and each takes only its tag, so OUTPUT and any
        // other index refuse every stack.
        return slot == APATITE ? stack.is(ModTags.GEMS_APATITE) : slot == SULFUR && stack.is(ModTags.DUSTS_SULFUR);
    }

    @Override
    protected boolean work(Level level) {
        ItemStack product = new ItemStack(ModItems.SUPERPHOSPHATE.get(), 2);
        // Every precondition is checked before progress moves, and the energy draw comes last, so
        // FE is spent only when inputs, water and output room are all present. On failure progress
        // stays where it is rather than resetting.
        if (items.get(APATITE).isEmpty() || items.get(SULFUR).isEmpty()
                || water.getFluidAmount() < WATER || !fits(product) || !energy.draw(FE_PER_TICK)) return false;
        // With WORK = 100 the hundredth successful call completes a batch, which is 5 s at one
        // call per tick.
        if (++progress >= WORK) {
            progress = 0;
            items.get(APATITE).shrink(1);
            items.get(SULFUR).shrink(1);
            water.drain(WATER, IFluidHandler.FluidAction.EXECUTE);
            store(product);
        }
        setChanged();
        return true;
    }

    @Override
    public Component status() {
        // Progress is shown as an integer percent, for example progress 37 gives 100 * 37 / 100 =
        // 37.
        return Component.translatable("block.plantations.machine.status",
                water.getFluidAmount(), energy.getEnergyStored(), 100 * progress / WORK);
    }

    @Override
    protected net.minecraft.network.chat.Component getDefaultName() {
        return net.minecraft.network.chat.Component.translatable("block.plantations.acidulator");
    }
}
