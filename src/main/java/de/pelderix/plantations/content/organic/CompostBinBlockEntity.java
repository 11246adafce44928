/*
 * Keeps the game time at which the compost becomes ready; the fill level and ready flag live in
 * block state. add() rolls each item's compostable chance and raises LEVEL by one on success. When
 * the level reaches FULL, add() sets readyAt to now plus RIPENING. ready() is true once READY is
 * set or that time has passed, and empty() then hands out YIELD compost and resets the bin. The
 * item handler exposes the same steps to automation through an input slot and an output slot, and
 * readyAt is saved to NBT, where -1 means unset.
 */
package de.pelderix.plantations.content.organic;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.datamaps.builtin.Compostable;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

/** A small composter: fills with compostables, then ripens into compost. */
public class CompostBinBlockEntity extends BlockEntity implements Inspectable {
    public static final int FULL = 8; // items before it starts ripening
    public static final int RIPENING = 24000; // one day
    /**
     * Compost per batch, used by empty() and by the handler's view of slot 1.
     */
    public static final int YIELD = 4;

    /** Game time it turns ready; set when the last item lands. */
    private long readyAt = -1;

    private final IItemHandler handler = new IItemHandler() {
        @Override public int getSlots() { return 2; } // in, out

        @Override
        public ItemStack getStackInSlot(int slot) {
            return slot == 1 && ready() ? new ItemStack(ModItems.COMPOST.get(), YIELD) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Refuses anything outside slot 0, empty stacks, items with no compostable chance, and
            // any item once the bin is full.
            if (slot != 0 || stack.isEmpty() || chance(stack) <= 0 || level() >= FULL) {
                return stack;
            }
            if (!simulate) {
                // Exactly one item is taken from the caller even if add's chance roll fails, e.g.
                // 10 leaves returns 9.
                add(stack.copyWithCount(1));
            }
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot != 1 || !ready()) {
                return ItemStack.EMPTY;
            }
            // A real extraction ignores the amount and takes the whole batch through empty(),
            // which also resets the bin.
            if (!simulate) {
                return empty();
            }
            return new ItemStack(ModItems.COMPOST.get(), YIELD);
        }

        @Override public int getSlotLimit(int slot) { return 64; }
        // Only checks the item kind; the fill level is checked in insertItem.
        @Override public boolean isItemValid(int slot, ItemStack stack) { return slot == 0 && chance(stack) > 0; }
    };

    public CompostBinBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COMPOST_BIN.get(), pos, state);
    }

    public IItemHandler handler() {
        return handler;
    }

    /** The item's chance from the compostables data map, or 0 if it has none. */
    public static float chance(ItemStack stack) {
        // The chance is looked up through the item's registry holder in the compostables data map.
        Compostable compostable = stack.getItemHolder().getData(NeoForgeDataMaps.COMPOSTABLES);
        return compostable == null ? 0 : compostable.chance();
    }

    public int level() {
        return getBlockState().getValue(CompostBinBlock.LEVEL);
    }

    public boolean ready() {
        // Once a tick or use has flipped READY, no time check is needed.
        if (getBlockState().getValue(CompostBinBlock.READY)) {
            return true;
        } else {
            // Also ready once the time is up, before a tick has flipped the state.
            return level() >= FULL && readyAt >= 0 && level != null && level.getGameTime() >= readyAt;
        }
    }

    /** Returns false when nothing was added. */
    public boolean add(ItemStack stack) {
        if (level == null || level() >= FULL) {
            return false;
        }
        // Same odds as a composter.
        if (level.random.nextFloat() >= chance(stack)) {
            return false;
        }

        int next = level() + 1;
        // The clock starts only on the item that fills the bin, e.g. filled at 5000 means ready at
        // 29000.
        if (next >= FULL) {
            readyAt = level.getGameTime() + RIPENING;
        }
        // Like the bucket, the count lives only in block state, and UPDATE_CLIENTS sends it to
        // clients.
        level.setBlock(worldPosition, getBlockState().setValue(CompostBinBlock.LEVEL, next), Block.UPDATE_CLIENTS);
        setChanged();
        return true;
    }

    /** Flip to ready once the day is up. */
    public void ripen(Level level) {
        // Takes the level as a parameter, since the block passes its own; the READY check skips
        // redundant state writes.
        if (level() >= FULL && readyAt >= 0 && level.getGameTime() >= readyAt && !getBlockState().getValue(CompostBinBlock.READY)) {
            level.setBlock(worldPosition, getBlockState().setValue(CompostBinBlock.READY, true), Block.UPDATE_CLIENTS);
        }
    }

    public ItemStack empty() {
        if (level == null || !ready()) {
            return ItemStack.EMPTY;
        }
        // Clears the timer together with both properties, so the next batch waits for its own
        // FULL.
        readyAt = -1;
        level.setBlock(worldPosition, getBlockState().setValue(CompostBinBlock.LEVEL, 0).setValue(CompostBinBlock.READY, false), Block.UPDATE_CLIENTS);
        setChanged();
        return new ItemStack(ModItems.COMPOST.get(), YIELD);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("ready_at", readyAt);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Saves written without the tag load with no ripening time.
        readyAt = tag.contains("ready_at") ? tag.getLong("ready_at") : -1;
    }

    @Override
    public void inspect(List<Component> lines) {
        // The ready message takes priority; otherwise it shows the rotting or filling message with
        // the count against FULL.
        lines.add(ready() ? Component.translatable("jade.plantations.ready")
                : Component.translatable(level() >= FULL ? "block.plantations.compost_bin.rotting" : "block.plantations.compost_bin.filling", level(), FULL));
    }
}
