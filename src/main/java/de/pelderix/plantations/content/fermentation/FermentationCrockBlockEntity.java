/*
 * Ferments the contents of four ingredient slots into a single output slot, all held in one
 * ItemStackHandler. Every 20 game ticks the server looks up a recipe from one copy of each
 * ingredient kind and checks how many batches fit. It then adds 20 to progress and, once progress
 * reaches a duration set by recipe time and biome temperature, finishes. Finishing processes every
 * possible batch at once, carries the microbes component, drops ingredient remainders above the
 * block and merges into the output. Any change to an input slot resets progress, and automation
 * reaches the output from below and the inputs from the other sides.
 */
package de.pelderix.plantations.content.fermentation;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.FermentationModel;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

/**
 * Сбраживание: 4 слота под ингредиенты и один под выход.
 */
public class FermentationCrockBlockEntity extends BlockEntity implements Inspectable {

    public static final int INPUTS = 4;
    /**
     * The output uses slot index 4, directly after inputs 0 to 3.
     */
    public static final int OUTPUT = 4;
    /** Лимит слота под ингредиент. */
    public static final int SLOT_LIMIT = 16;

    /**
     * Ticks between updates and also the progress added per update, so progress is counted in game
     * ticks.
     */
    private static final int STEP = 20;

    private final ItemStackHandler items = new ItemStackHandler(INPUTS + 1) {
        @Override
        protected void onContentsChanged(int slot) {
            /* Изменение входа сбрасывает прогресс, изменение выхода — нет. */
            if (slot != OUTPUT) {
                progress = 0;
            }
            setChanged();
        }

        @Override
        public int getSlotLimit(int slot) {
            // Output slot holds up to 64; each input slot is capped at SLOT_LIMIT.
            return slot == OUTPUT ? 64 : SLOT_LIMIT;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Nothing can be inserted into the output through the handler; finish fills it with
            // setStackInSlot instead.
            return slot != OUTPUT && accepts(slot, stack);
        }
    };

    /**
     * Views over slots 0 to 3 and over slot 4 alone, handed out per face by handler.
     */
    private final IItemHandler inputs = new RangedWrapper(items, 0, INPUTS);
    private final IItemHandler output = new RangedWrapper(items, OUTPUT, OUTPUT + 1);
    private int progress;

    public FermentationCrockBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FERMENTATION_CROCK.get(), pos, state);
    }

    public IItemHandler handler(Direction side) {
        // Every side other than DOWN, including a null side, gets the input slots.
        return side == Direction.DOWN ? output : inputs;
    }

    /** Хендлер входных слотов. */
    public IItemHandler inputs() {
        return inputs;
    }

    public ItemStack output() {
        return items.getStackInSlot(OUTPUT);
    }

    public ItemStack takeOutput() {
        // Removes up to 64, so the whole output stack at its limit.
        return items.extractItem(OUTPUT, 64, false);
    }

    /** Забирает содержимое всех входных слотов. */
    public List<ItemStack> takeInputs() {
        var out = new ArrayList<ItemStack>();
        for (var i = 0; i < INPUTS; i++) {
            // Each extraction from an input slot fires onContentsChanged, which resets progress.
            var stack = items.extractItem(i, 64, false);
            if (!stack.isEmpty()) {
                out.add(stack);
            }
        }
        return out;
    }

    private boolean accepts(int slot, ItemStack stack) {
        // Without a level there is no recipe manager, so anything is accepted.
        if (level == null) {
            return true;
        }
        for (var i = 0; i < INPUTS; i++) {
            // A kind already in another slot is rejected, so each input slot holds a distinct
            // item.
            if (i != slot && ItemStack.isSameItemSameComponents(items.getStackInSlot(i), stack)) {
                return false;
            }
        }
        // The stack must fit an ingredient of at least one fermenting recipe.
        return level.getRecipeManager().getAllRecipesFor(ModRecipes.FERMENTING.get()).stream()
                .anyMatch(r -> r.value().ingredients().stream().anyMatch(i -> i.test(stack)));
    }

    public Optional<RecipeHolder<FermentingRecipe>> recipe() {
        if (level == null) {
            return Optional.empty();
        }
        // One-count copies are matched, so slot amounts never affect which recipe is found.
        var kinds = new ArrayList<ItemStack>();
        for (var i = 0; i < INPUTS; i++) {
            var stack = items.getStackInSlot(i);
            if (!stack.isEmpty()) {
                kinds.add(stack.copyWithCount(1));
            }
        }
        if (kinds.isEmpty()) {
            return Optional.empty();
        }
        return level.getRecipeManager().getRecipeFor(
                ModRecipes.FERMENTING.get(), new FermentingRecipe.Input(kinds), level);
    }

    /** Без уровня берётся температура по умолчанию. */
    public int duration(FermentingRecipe recipe) {
        // Without a level the duration uses a temperature of 0.8.
        return FermentationModel.ticks(recipe.time(),
                level == null ? 0.8 : level.getBiome(worldPosition).value().getBaseTemperature());
    }

    public int progress() {
        return progress;
    }

    /** Сколько партий можно переработать с учётом входов и места в выходном слоте. */
    private int batches(FermentingRecipe recipe) {
        // Starts at the maximum and takes the smallest non-empty input count: inputs of 5, 3 and 8
        // allow 3 batches.
        var batches = Integer.MAX_VALUE;
        for (var i = 0; i < INPUTS; i++) {
            var stack = items.getStackInSlot(i);
            if (!stack.isEmpty()) {
                batches = Math.min(batches, stack.getCount());
            }
        }
        var out = output();
        var result = recipe.result();
        if (!out.isEmpty() && !ItemStack.isSameItemSameComponents(out, result)) {
            return 0;
        }
        // Room in the output also limits batches: 60 already there with 2 per batch gives (64 -
        // 60) / 2 = 2, so 2 batches.
        return Math.min(batches, (result.getMaxStackSize() - out.getCount()) / result.getCount());
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, FermentationCrockBlockEntity crock) {
        // Does nothing except on every 20th game tick.
        if (level.getGameTime() % STEP != 0) {
            return;
        }
        var recipe = crock.recipe();
        var working = recipe.isPresent() && crock.batches(recipe.get().value()) > 0;
        if (working) {
            crock.progress += STEP;
            if (crock.progress >= crock.duration(recipe.get().value())) {
                crock.finish(recipe.get().value());
                // After finishing, the FERMENTING state is cleared for this step.
                working = false;
            }
            crock.setChanged();
        }
        if (state.getValue(FermentationCrockBlock.FERMENTING) != working) {
            level.setBlock(pos, state.setValue(FermentationCrockBlock.FERMENTING, working), Block.UPDATE_CLIENTS);
        }
    }

    private void finish(FermentingRecipe recipe) {
        var batches = batches(recipe);
        // The result is the recipe's per-batch count times the number of batches.
        var result = recipe.result().copyWithCount(recipe.result().getCount() * batches);
        for (var i = 0; i < INPUTS; i++) {
            // Any input with microbes tags the result; if several have them, the highest slot
            // wins.
            var microbes = items.getStackInSlot(i).get(ModComponents.MICROBES.get());
            if (microbes != null) {
                result.set(ModComponents.MICROBES.get(), microbes);
            }
        }

        /* Остатки ингредиентов выпадают, кроме совпадающих с остатком самого результата. */
        var keep = result.getCraftingRemainingItem();
        var remainders = new ArrayList<ItemStack>();
        for (var i = 0; i < INPUTS; i++) {
            var remainder = items.getStackInSlot(i).getCraftingRemainingItem();
            // Remainders are scaled by the batch count.
            if (!remainder.isEmpty() && !ItemStack.isSameItemSameComponents(remainder, keep)) {
                remainders.add(remainder.copyWithCount(remainder.getCount() * batches));
            }
            // Removes one item per batch from each slot; empty slots are unaffected.
            items.extractItem(i, batches, false);
        }
        if (level != null) {
            // Remainders are dropped as items on the block above the crock.
            remainders.forEach(stack -> Block.popResource(level, worldPosition.above(), stack));
        }

        var out = output();
        // batches already ensured the merged count fits within one stack.
        items.setStackInSlot(OUTPUT,
                out.isEmpty() ? result : out.copyWithCount(out.getCount() + result.getCount()));
        progress = 0;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("items", items.serializeNBT(registries));
        tag.putInt("progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Slot contents are restored into the existing handler, so the ranged views stay valid.
        items.deserializeNBT(registries, tag.getCompound("items"));
        progress = tag.getInt("progress");
    }

    @Override
    public void inspect(List<Component> lines) {
        // The status line comes from the block class, which reads this entity.
        lines.add(FermentationCrockBlock.status(this));
    }
}
