/*
 * Turns three nutrient inputs into one fertilizer stack per finished cycle, following an
 * adjustable N/P/K mix. Progress is added either by crank, 25 points at a time, or by serverTick,
 * one point per tick paid for with stored energy. Both paths call canWork before advance, and
 * advance relies on that check to know the inputs suffice and the output slot can take the
 * product. The mix, progress and energy reach the menu and the inspect lines through the shared
 * ContainerData view, and all three plus the items are saved and restored together.
 */
package de.pelderix.plantations.content.fertilizer;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModRecipes;
import de.pelderix.plantations.registry.ModTags;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Mixes nitrogen, phosphorus and potassium sources into fertilizer. The N/P/K slots are
 * consumed according to the current mix; each point of the mix is one item from the
 * matching slot.
 *
 * The product is whatever fertilizer_blend recipe matches the mix; if none does, a custom
 * fertilizer carrying the mix is produced instead.
 *
 * Progress comes either from cranking or from stored energy, drawn every tick.
 */
public class FertilizerMixerBlockEntity extends BaseContainerBlockEntity
        implements WorldlyContainer, Inspectable {

    /**
     * Slot indices 0 to 2 are also the mix component indices: the loops read mix.get(slot) to find
     * how many items each slot must hold.
     */
    public static final int N = 0;
    public static final int P = 1;
    public static final int K = 2;
    public static final int OUTPUT = 3;

    /** Progress needed to finish one product. */
    public static final int WORK = 100;

    /** Progress granted per crank. */
    public static final int CRANK = 25;

    /** Energy drawn for each tick of powered progress. */
    public static final int ENERGY_PER_TICK = 10;

    /**
     * With a receive limit of ENERGY_CAPACITY / 50, which is 200 per call, a full buffer of 10,000
     * pays for ten powered products at 1,000 energy each.
     */
    public static final int ENERGY_CAPACITY = 10_000;

    /** Which slot takes which nutrient, and the tag that decides it. */
    public static final java.util.List<TagKey<Item>> INPUTS = List.of(
            ModTags.NITROGEN_SOURCES, ModTags.PHOSPHORUS_SOURCES, ModTags.POTASSIUM_SOURCES);

    /**
     * Every side except the bottom exposes only the three input slots, and the bottom exposes only
     * the output, so automation inserts from above or beside and extracts from below.
     */
    private static final int[] SLOTS_UP = {N, P, K};
    private static final int[] SLOTS_DOWN = {OUTPUT};

    /**
     * Four slots, N, P, K and OUTPUT; loadAdditional rebuilds a list of this same size.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);
    private FertilizerMix mix = FertilizerMix.DEFAULT;
    /**
     * Counts from 0 up to WORK, and is reset both when a cycle completes and when the mix changes.
     */
    private int progress;

    private final Buffer energy = new Buffer();

    /** Energy buffer that accepts input but cannot be extracted from. */
    private final class Buffer extends EnergyStorage {
        /**
         * Extraction limit 0 means outside callers cannot pull energy; the mixer spends it only
         * through draw.
         */
        Buffer() { super(ENERGY_CAPACITY, ENERGY_CAPACITY / 50, 0); }

        /**
         * All or nothing: with 5 stored and 10 requested it returns false and leaves the 5 in
         * place.
         */
        boolean draw(int amount) {
            if (this.energy < amount) return false;
            this.energy -= amount;
            return true;
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            int accepted = super.receiveEnergy(toReceive, simulate);
            // Simulated or refused inserts do not mark the block entity dirty.
            if (accepted > 0 && !simulate) setChanged();
            return accepted;
        }
    }

    /**
     * Index layout synced to the menu: 0 to 2 are the mix parts, 3 is progress and 4 is stored
     * energy.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0, 1, 2 -> mix.get(index);
                case 3 -> progress;
                case 4 -> energy.getEnergyStored();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Writes from the menu go through setParts, so changing a part also clears progress;
            // progress and energy cannot be set this way.
            if (index >= 0 && index < 3) setParts(mix.with(index, value));
        }

        @Override
        public int getCount() {
            return 5;
        }
    };

    public FertilizerMixerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FERTILIZER_MIXER.get(), pos, state);
    }

    public IEnergyStorage energy() {
        return energy;
    }

    public FertilizerMix mix() {
        return mix;
    }

    /** Changes the mix; any progress made on the old mix is discarded. */
    public void setParts(FertilizerMix next) {
        if (!next.equals(mix)) {
            mix = next;
            progress = 0;
            this.setChanged();
        }
    }

    /** What the current settings will produce. */
    public ItemStack product() {
        // Without a level there is no recipe manager, so an empty stack is returned.
        if (level == null) return ItemStack.EMPTY;
        return level.getRecipeManager()
                .getRecipeFor(ModRecipes.FERTILIZER_BLEND.get(), new FertilizerBlendRecipe.Parts(mix), level)
                .map(holder -> holder.value().result().copy())
                .orElseGet(() -> {
                    // No recipe matched, so the mix itself is attached to a custom fertilizer
                    // item.
                    ItemStack custom = new ItemStack(ModItems.CUSTOM_FERTILIZER.get());
                    custom.set(ModComponents.FERTILIZER_MIX.get(), mix);
                    return custom;
                });
    }

    public boolean canWork() {
        // An all-zero mix would consume nothing, so it never counts as workable.
        if (mix.total() == 0) return false;
        for (int slot = N; slot <= K; slot++) {
            // A slot needs at least as many items as its part of the mix; a part of 0 allows an
            // empty slot.
            if (items.get(slot).getCount() < mix.get(slot)) return false;
        }
        ItemStack product = product();
        ItemStack out = items.get(OUTPUT);
        // The product must fit: either the output is empty, or it holds the same item with the
        // same components and has room for the whole product, e.g. 62 plus 2 with a limit of 64
        // passes, while 63 plus 2 fails.
        return out.isEmpty()
                || (ItemStack.isSameItemSameComponents(out, product)
                    && out.getCount() + product.getCount() <= out.getMaxStackSize());
    }

    public void crank() {
        // Four cranks of 25 reach WORK of 100 and complete one product.
        if (canWork()) advance(CRANK);
    }

    /**
     * Adds progress and, once a full cycle is reached, consumes the inputs and moves the
     * product into the output slot.
     */
    private void advance(int amount) {
        // Does not check canWork itself; both callers do so first.
        progress += amount;
        if (progress >= WORK) {
            progress = 0;
            ItemStack product = product();
            // Removes mix.get(slot) items from each input, e.g. a mix of 2/1/3 takes two, one and
            // three items.
            for (int slot = N; slot <= K; slot++) {
                items.get(slot).shrink(mix.get(slot));
            }
            ItemStack out = items.get(OUTPUT);
            // An empty output receives the product stack itself; otherwise only its count is
            // added, which canWork has already shown to fit.
            if (out.isEmpty()) items.set(OUTPUT, product);
            else out.grow(product.getCount());
        }
        setChanged();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FertilizerMixerBlockEntity mixer) {
        // Energy is drawn only when work is possible, so an idle or blocked mixer keeps its
        // charge; at 10 per tick a cycle takes 100 ticks and 1,000 energy.
        if (mixer.canWork() && mixer.energy.draw(ENERGY_PER_TICK)) {
            mixer.advance(1);
        }
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.plantations.fertilizer_mixer");
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    protected AbstractContainerMenu createMenu(int id, Inventory inventory) {
        return new FertilizerMixerMenu(id, inventory, this, data);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Each input slot accepts only items in its tag from INPUTS; nothing can be placed into
        // the output.
        return slot < OUTPUT && stack.is(INPUTS.get(slot));
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        // Any side other than DOWN, including null, gets the input slots.
        return side == Direction.DOWN ? SLOTS_DOWN : SLOTS_UP;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        return canPlaceItem(slot, stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Only the output may be pulled out, whichever side asks.
        return slot == OUTPUT;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        // The mix is stored as a three-value array; loadAdditional falls back to the default mix
        // if the length is not 3.
        tag.putIntArray("parts", new int[] { mix.n(), mix.p(), mix.k() });
        tag.putInt("progress", progress);
        tag.put("energy", energy.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A fresh list is built so slots missing from the tag load as empty rather than keeping
        // old stacks.
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        int[] parts = tag.getIntArray("parts");
        mix = parts.length == 3 ? new FertilizerMix(parts[0], parts[1], parts[2]) : FertilizerMix.DEFAULT;
        progress = tag.getInt("progress");
        // An absent energy entry leaves the buffer as it is.
        if (tag.contains("energy")) energy.deserializeNBT(registries, tag.get("energy"));
    }

    @Override
    public void inspect(java.util.List<Component> lines) {
        lines.add(Component.translatable("tooltip.plantations.fertilizer_mix",
                data.get(N), data.get(P), data.get(K)));
        // Progress is shown as a percentage, e.g. 40 of WORK 100 gives 40, followed by the stored
        // energy.
        lines.add(Component.translatable("jade.plantations.progress_energy",
                100 * data.get(3) / WORK, data.get(4)));
    }
}
