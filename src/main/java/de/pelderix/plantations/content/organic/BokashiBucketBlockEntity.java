/*
 * Keeps the game time at which the bucket was sealed; the fill count and sealed flag live in block
 * state and are read through fill() and sealed(). Each scrap passed to add() raises LEVEL by one
 * until FULL, bran then calls seal() to record the time, progress climbs over FERMENT ticks, and
 * empty() hands out YIELD bokashi and resets both properties. The item handler exposes the same
 * steps to automation: slot 0 takes scraps or bran one at a time, and slot 1 offers the batch when
 * ready. sealedAt is saved to NBT, where Long.MIN_VALUE means no seal time.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.items.IItemHandler;

/** Fill, seal with bran, wait two days, take the bokashi. */
public class BokashiBucketBlockEntity extends BlockEntity implements Inspectable {
    public static final int FULL = 8; // scraps needed before it will seal
    public static final int FERMENT = 48000; // two days
    /**
     * Bokashi per batch, used by empty() and by the handler's view of slot 1.
     */
    public static final int YIELD = 4;

    /**
     * With this marker value progress() returns 0, so a bucket flagged sealed without a recorded
     * time never becomes ready.
     */
    private long sealedAt = Long.MIN_VALUE;

    private final IItemHandler handler = new IItemHandler() {
        @Override public int getSlots() { return 2; } // in, out

        @Override
        public ItemStack getStackInSlot(int slot) {
            // A new stack is built on every call, so changing it does not affect the bucket.
            return slot == 1 && ready() ? new ItemStack(ModItems.BOKASHI.get(), YIELD) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Same seal-before-add order as the block's item use.
            boolean seal = canSeal(stack);
            boolean add = !seal && canAdd(stack);
            if (slot != 0 || stack.isEmpty() || (!seal && !add)) {
                return stack;
            }
            if (!simulate) {
                if (seal) {
                    seal();
                } else {
                    add();
                }
            }
            // Accepts exactly one item per call, e.g. 5 bran returns a stack of 4; when
            // simulating, the bucket is not touched.
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot != 1 || !ready()) {
                return ItemStack.EMPTY;
            }
            // The requested amount is ignored; a real extraction always takes the whole YIELD
            // through empty(), which also resets the bucket.
            return simulate ? new ItemStack(ModItems.BOKASHI.get(), YIELD) : empty();
        }

        @Override public int getSlotLimit(int slot) { return 64; }
        // Only checks the item kind; fill level and sealed state are checked in insertItem.
        @Override public boolean isItemValid(int slot, ItemStack stack) { return slot == 0 && (scraps(stack) || stack.is(ModItems.BOKASHI_BRAN.get())); }
    };

    public BokashiBucketBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BOKASHI_BUCKET.get(), pos, state);
    }

    public IItemHandler handler() {
        return handler;
    }

    /** Compostables or food, but never the bran itself. */
    public static boolean scraps(ItemStack stack) {
        // Bran is excluded first, so it never counts as a scrap even if it is compostable or food.
        return !stack.is(ModItems.BOKASHI_BRAN.get()) && (CompostBinBlockEntity.chance(stack) > 0 || stack.is(Tags.Items.FOODS));
    }

    public int fill() {
        return getBlockState().getValue(BokashiBucketBlock.LEVEL);
    }

    public boolean sealed() {
        return getBlockState().getValue(BokashiBucketBlock.SEALED);
    }

    public boolean canAdd(ItemStack stack) {
        return !sealed() && fill() < FULL && scraps(stack);
    }

    public boolean canSeal(ItemStack stack) {
        return !sealed() && fill() >= FULL && stack.is(ModItems.BOKASHI_BRAN.get());
    }

    /** 0 to 1 over the two days of fermentation. */
    public double progress() {
        // For example, sealed at 1000 and now 25000 gives 24000 / 48000 = 0.5; the result is
        // capped at 1, and with no level or no seal time it is 0.
        return sealed() && level != null && sealedAt != Long.MIN_VALUE
                ? Math.min(1, (level.getGameTime() - sealedAt) / (double) FERMENT)
                : 0;
    }

    public boolean ready() {
        return sealed() && progress() >= 1;
    }

    public void add() {
        if (level == null) {
            return;
        }
        // The count lives only in block state; UPDATE_CLIENTS sends the new level to clients so
        // the model follows.
        level.setBlock(worldPosition, getBlockState().setValue(BokashiBucketBlock.LEVEL, fill() + 1), Block.UPDATE_CLIENTS);
        setChanged();
    }

    public void seal() {
        if (level == null) {
            return;
        }
        // The time is recorded before SEALED is set, so progress counts from this tick.
        sealedAt = level.getGameTime();
        level.setBlock(worldPosition, getBlockState().setValue(BokashiBucketBlock.SEALED, true), Block.UPDATE_CLIENTS);
        setChanged();
    }

    public ItemStack empty() {
        if (level == null || !ready()) {
            return ItemStack.EMPTY;
        }
        // Clears the seal time together with both properties, so the next batch starts from an
        // empty, unsealed bucket.
        sealedAt = Long.MIN_VALUE;
        level.setBlock(worldPosition, getBlockState().setValue(BokashiBucketBlock.LEVEL, 0).setValue(BokashiBucketBlock.SEALED, false), Block.UPDATE_CLIENTS);
        setChanged();
        return new ItemStack(ModItems.BOKASHI.get(), YIELD);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("sealed_at", sealedAt);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Saves written without the tag load as unsealed.
        sealedAt = tag.contains("sealed_at") ? tag.getLong("sealed_at") : Long.MIN_VALUE;
    }

    @Override
    public void inspect(List<Component> lines) {
        // Checks are ordered: ready first, then fermenting percent, then the seal prompt or the
        // fill count.
        lines.add(ready() ? Component.translatable("jade.plantations.ready")
                : sealed()
                ? Component.translatable("block.plantations.bokashi_bucket.fermenting", Math.round(progress() * 100))
                : Component.translatable(fill() >= FULL ? "block.plantations.bokashi_bucket.seal" : "block.plantations.bokashi_bucket.filling", fill(), FULL));
    }
}
