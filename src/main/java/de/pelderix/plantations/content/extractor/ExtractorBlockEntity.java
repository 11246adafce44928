/*
 * Runs a three-slot machine that turns input items into output through extracting recipes, powered
 * by an internal energy buffer that burning fuel charges. Each server tick finds the recipe for
 * the chosen tier and resets progress when that recipe changes. It lights new fuel only when work
 * is possible and the buffer is low, then draws energy to advance progress and extracts once
 * progress reaches the recipe time. The menu reads state through the ContainerData and can write
 * only the tier. Items, energy, progress, burn counters and tier are saved to NBT, and the block's
 * LIT state follows work or burning.
 */
package de.pelderix.plantations.content.extractor;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class ExtractorBlockEntity extends BaseContainerBlockEntity implements WorldlyContainer, Inspectable {

    /**
     * Slot indices into items, shared with the face arrays, canPlaceItem and the menu.
     */
    public static final int INPUT = 0, FUEL = 1, OUTPUT = 2;
    public static final int TIERS = 3;
    public static final int ENERGY_CAPACITY = 20_000;
    public static final int ENERGY_PER_TICK = 20;
    /* Burning fuel charges the battery. */
    public static final int ENERGY_PER_BURN_TICK = 20;
    /**
     * 2000 energy, enough for 100 working ticks; new fuel is lit only while the stored energy is
     * below this.
     */
    private static final int RESERVE = 100 * ENERGY_PER_TICK;

    /**
     * Per-face slot lists returned by getSlotsForFace: inputs from above, output from below, fuel
     * from the sides.
     */
    private static final int[] TOP = {INPUT};
    private static final int[] BOTTOM = {OUTPUT};
    private static final int[] SIDES = {FUEL};

    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private final Buffer energy = new Buffer();
    /**
     * burnTime counts down one per tick while fuel burns; burnTotal holds the full burn length of
     * the last fuel lit, so the menu can show a ratio.
     */
    private int progress, burnTime, burnTotal;
    private int tier;
    @Nullable
    private ResourceLocation running;

    /**
     * Menu view of the machine: 0 progress, 1 recipe time, 2 stored energy, 3 and 4 burn counters,
     * 5 tier; only index 5 accepts writes.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                // Recomputes the current recipe on each call and gives 0 when no recipe applies.
                case 1 -> current().map(r -> r.value().time()).orElse(0);
                case 2 -> energy.getEnergyStored();
                case 3 -> burnTime;
                case 4 -> burnTotal;
                case 5 -> tier;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == 5) {
                setTier(value);
            }
        }

        @Override
        public int getCount() {
            return 6;
        }
    };

    public ExtractorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EXTRACTOR.get(), pos, state);
    }

    public IEnergyStorage energy() {
        return energy;
    }

    public int tier() {
        return tier;
    }

    /** Выбор уровня из UI, смена уровня сбрасывает прогресс. */
    public void setTier(int tier) {
        // Out-of-range values and the tier already chosen are ignored, so picking the same tier
        // again keeps the progress.
        if (tier >= 0 && tier < TIERS && tier != this.tier) {
            this.tier = tier;
            progress = 0;
            setChanged();
        }
    }

    /**
     * Tiers are all extracting recipes matching the input, ordered by required count and then by
     * id string for a stable order, capped at three; a tier's index is its position. With matching
     * recipes needing 1, 4, 8 and 16 items, tiers 0 to 2 need 1, 4 and 8, and the 16 one is never
     * offered.
     */
    public static List<RecipeHolder<ExtractingRecipe>> tiers(RecipeManager recipes, ItemStack input) {
        if (input.isEmpty()) return List.of();
        return recipes.getAllRecipesFor(ModRecipes.EXTRACTING.get()).stream()
                .filter(r -> r.value().ingredient().test(input))
                .sorted(Comparator.<RecipeHolder<ExtractingRecipe>>comparingInt(r -> r.value().count())
                        .thenComparing(r -> r.id().toString()))
                .limit(TIERS)
                .toList();
    }

    /** Рецепт выбранного уровня, если входа для него хватает. */
    public Optional<RecipeHolder<ExtractingRecipe>> current() {
        if (level == null) return Optional.empty();
        var input = items.get(INPUT);
        var tiers = tiers(level.getRecipeManager(), input);
        // The chosen tier must exist and the input must hold at least its count: tier 2 needing 8
        // with 5 items in the slot yields empty.
        return tier < tiers.size() && input.getCount() >= tiers.get(tier).value().count()
                ? Optional.of(tiers.get(tier))
                : Optional.empty();
    }

    /** Поместится ли результат в выходной слот. */
    private boolean fits(ItemStack result) {
        var out = items.get(OUTPUT);
        // A full stack blocks work: with 60 of the same item in the output and a result of 8, 68
        // exceeds a 64 stack and fits is false.
        return out.isEmpty()
                || ItemStack.isSameItemSameComponents(out, result)
                && out.getCount() + result.getCount() <= out.getMaxStackSize();
    }

    private static int burnTime(ItemStack stack) {
        // Fuel value is the item's smelting burn time; 0 means it is not fuel.
        return stack.getBurnTime(RecipeType.SMELTING);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ExtractorBlockEntity machine) {
        var recipe = machine.current();
        var id = recipe.map(RecipeHolder::id).orElse(null);
        // Progress drops to 0 when no recipe applies or the recipe id differs from last tick's;
        // with running null, as after loading, saved progress is kept.
        if (id == null || machine.running != null && !id.equals(machine.running)) {
            machine.progress = 0;
        }
        machine.running = id;
        // The fit check uses preview, so a result carrying the input's quality must still stack
        // with what is already in the output.
        var canWork = recipe.isPresent() && machine.fits(machine.preview(recipe.get().value()));

        // Fuel that is already burning keeps charging even when idle; generate clamps at capacity.
        if (machine.burnTime > 0) {
            machine.burnTime--;
            machine.energy.generate(ENERGY_PER_BURN_TICK);
        } else if (canWork && machine.energy.getEnergyStored() < RESERVE) {
            var fuel = machine.items.get(FUEL);
            var burn = burnTime(fuel);
            if (burn > 0) {
                // The remainder is read before shrinking and placed in the slot only when the last
                // fuel item is used up.
                var remainder = fuel.getCraftingRemainingItem();
                fuel.shrink(1);
                if (fuel.isEmpty()) {
                    machine.items.set(FUEL, remainder);
                }
                machine.burnTotal = burn;
                machine.burnTime = burn;
                machine.setChanged();
            }
        }

        var worked = false;
        // When fewer than 20 energy are stored, draw takes nothing and progress stalls without
        // resetting.
        if (canWork && machine.energy.draw(ENERGY_PER_TICK)) {
            worked = true;
            machine.progress++;
            // A recipe time of 200 needs 200 powered ticks, 4000 energy in all.
            if (machine.progress >= recipe.get().value().time()) {
                machine.extract(recipe.get().value());
                machine.progress = 0;
            }
            machine.setChanged();
        }

        // The block shows lit while it worked this tick or fuel is still burning.
        var lit = worked || machine.burnTime > 0;
        if (state.getValue(ExtractorBlock.LIT) != lit) {
            level.setBlock(pos, state.setValue(ExtractorBlock.LIT, lit), Block.UPDATE_ALL);
        }
    }

    /**
     * The result is copied so the recipe's stack is never changed, and the input's quality
     * component, if any, carries over.
     */
    private ItemStack preview(ExtractingRecipe recipe) {
        var result = recipe.result().copy();
        var quality = items.get(INPUT).get(ModMarket.QUALITY.get());
        if (quality != null) {
            result.set(ModMarket.QUALITY.get(), quality);
        }
        return result;
    }

    /**
     * Relies on fits having been checked this tick, so growing a non-empty output never exceeds
     * its stack size.
     */
    private void extract(ExtractingRecipe recipe) {
        var result = preview(recipe);
        items.get(INPUT).shrink(recipe.count());

        var out = items.get(OUTPUT);
        if (out.isEmpty()) {
            items.set(OUTPUT, result);
        } else {
            out.grow(result.getCount());
        }
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("block.plantations.extractor");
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
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new ExtractorMenu(containerId, inventory, this, data);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    /**
     * Input takes only items with at least one extracting tier, fuel only burnable items, and the
     * output nothing, so hoppers cannot push into it.
     */
    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return switch (slot) {
            case INPUT -> level != null && !tiers(level.getRecipeManager(), stack).isEmpty();
            case FUEL -> burnTime(stack) > 0;
            default -> false;
        };
    }

    /** Сверху кладут работу, снизу забирают продукт, бок принимает топливо. */
    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.UP ? TOP : side == Direction.DOWN ? BOTTOM : SIDES;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        // The same slot rules apply from every face; which slots a face reaches is limited by
        // getSlotsForFace.
        return canPlaceItem(slot, stack);
    }

    /** Через стороны забирается только продукт. */
    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Only the output can be pulled out from any face; input and fuel stay inside.
        return slot == OUTPUT;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ContainerHelper.saveAllItems(tag, items, registries);
        tag.put("energy", energy.serializeNBT(registries));
        tag.putInt("progress", progress);
        tag.putInt("burn_time", burnTime);
        tag.putInt("burn_total", burnTotal);
        tag.putInt("tier", tier);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The list is rebuilt first so slots missing from the tag load as empty instead of keeping
        // old stacks.
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        // Without an energy entry the buffer keeps its current charge.
        if (tag.contains("energy")) {
            energy.deserializeNBT(registries, tag.get("energy"));
        }
        progress = tag.getInt("progress");
        burnTime = tag.getInt("burn_time");
        burnTotal = tag.getInt("burn_total");
        tier = tag.getInt("tier");
    }

    @Override
    public void inspect(List<Component> lines) {
        // Progress as an integer percentage: 50 of a 200-tick recipe gives 25; a time of 0 means
        // no recipe and shows 0.
        var time = data.get(1);
        lines.add(Component.translatable("jade.plantations.progress_energy",
                time > 0 ? 100 * data.get(0) / time : 0, data.get(2)));
    }

    /** Буфер заряжается от топлива, снаружи принимает до 200 за раз и ничего не отдаёт. */
    private final class Buffer extends EnergyStorage {
        Buffer() {
            // Holds 20000 energy, accepts at most 200 per insert from outside, and allows no
            // extraction.
            super(ENERGY_CAPACITY, 200, 0);
        }

        /**
         * Bypasses the insert limit and caps at capacity: 19990 plus 20 stores 20000, and the
         * block entity is marked changed.
         */
        void generate(int amount) {
            energy = Math.min(capacity, energy + amount);
            setChanged();
        }

        /**
         * Takes the whole amount or nothing; serverTick marks the block changed after a successful
         * draw.
         */
        boolean draw(int amount) {
            if (energy < amount) {
                return false;
            }
            energy -= amount;
            return true;
        }

        @Override
        public int receiveEnergy(int toReceive, boolean simulate) {
            var received = super.receiveEnergy(toReceive, simulate);
            // Only a real, non-simulated insert marks the block entity changed.
            if (received > 0 && !simulate) {
                setChanged();
            }
            return received;
        }
    }
}
