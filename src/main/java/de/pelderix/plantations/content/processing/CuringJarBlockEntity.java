/*
 * Holds one stack in a jar and cures it lazily. Rather than ticking, update works out how many
 * whole recipe cycles have passed since cycleStart and applies them all at once. cycleStart
 * advances only by whole cycles, so leftover ticks carry over to the next update. sinceBurp counts
 * cycles since the last burp, insert or take and feeds CuringModel.cure, and burp applies pending
 * cycles before resetting it. The stack, the cycle start and the burp counter are saved to NBT, so
 * progress survives reloads.
 */
package de.pelderix.plantations.content.processing;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.CuringModel;
import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The jar is a lazy-clock block entity: the cure runs off the world
 * game time and is advanced in discrete steps whenever it is updated.
 */
public class CuringJarBlockEntity extends BlockEntity implements Inspectable {

    public static final int CAPACITY = 16;

    private ItemStack stack = ItemStack.EMPTY;
    /**
     * Game time at which the current, unfinished cycle began.
     */
    private long cycleStart;
    /**
     * Cycles applied since the jar was last burped, filled or emptied.
     */
    private int sinceBurp;

    public CuringJarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CURING_JAR.get(), pos, state);
    }

    public ItemStack stack() {
        return stack;
    }

    public int sinceBurp() {
        return sinceBurp;
    }

    /** The curing recipe for the given stack, if any. */
    public Optional<RecipeHolder<CuringRecipe>> recipeFor(ItemStack candidate) {
        if (level == null || candidate.isEmpty()) {
            return Optional.empty();
        }
        Optional<RecipeHolder<CuringRecipe>> direct = level.getRecipeManager()
                .getRecipeFor(ModRecipes.CURING.get(), new SingleRecipeInput(candidate), level);
        if (direct.isPresent()) {
            return direct;
        }
        // A cured jar content no longer matches its ingredient — match by result too.
        return level.getRecipeManager().getAllRecipesFor(ModRecipes.CURING.get()).stream()
                .filter(r -> ItemStack.isSameItem(r.value().result(), candidate))
                .findFirst();
    }

    /**
     * Replaces any existing contents rather than merging with them, and restarts both the clock
     * and the burp counter.
     */
    public void insert(ItemStack inserted, Level level) {
        this.stack = inserted;
        this.cycleStart = level.getGameTime();
        this.sinceBurp = 0;
        setChanged();
    }

    public ItemStack take() {
        ItemStack out = stack;
        stack = ItemStack.EMPTY;
        sinceBurp = 0;
        setChanged();
        return out;
    }

    public void burp(Level level) {
        // Pending cycles are applied first so that they are judged with the old burp count before
        // it is reset.
        update(level);
        sinceBurp = 0;
        setChanged();
    }

    /** Applies every completed cycle to the contents and their quality. */
    public void update(Level level) {
        if (stack.isEmpty()) {
            return;
        }
        Optional<RecipeHolder<CuringRecipe>> recipe = recipeFor(stack);
        if (recipe.isEmpty()) {
            return;
        }
        CuringRecipe r = recipe.get().value();

        long elapsed = level.getGameTime() - cycleStart;
        // For example, with cycleTicks 6000 and 13000 elapsed ticks, this gives 2 cycles, and
        // cycleStart moves ahead by 12000, leaving 1000 ticks toward the next cycle.
        int cycles = (int) (elapsed / r.cycleTicks());
        if (cycles <= 0) {
            return;
        }
        cycleStart += (long) cycles * r.cycleTicks();

        // Contents without a quality are cured as if they had quality 0.5.
        float quality = stack.getOrDefault(ModMarket.QUALITY.get(), 0.5f);
        double cured = CuringModel.cure(quality, sinceBurp, cycles, r.gainPerCycle(), r.cap());
        // The item converts only once: afterwards the stack is the result item, so later updates
        // change only its quality. The count is multiplied, so 4 inputs with a result count of 2
        // become 8.
        if (!ItemStack.isSameItem(stack, r.result()) && r.ingredient().test(stack)) {
            stack = r.result().copyWithCount(stack.getCount() * r.result().getCount());
        }
        stack.set(ModMarket.QUALITY.get(), QualityModel.band(cured));
        sinceBurp += cycles;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (!stack.isEmpty()) {
            tag.put("item", stack.save(registries));
        }
        tag.putLong("cycle_start", cycleStart);
        tag.putInt("since_burp", sinceBurp);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing or unparseable item loads as an empty jar.
        stack = tag.contains("item")
                ? ItemStack.parse(registries, tag.getCompound("item")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
        cycleStart = tag.getLong("cycle_start");
        sinceBurp = tag.getInt("since_burp");
    }

    @Override
    public void inspect(List<Component> lines) {
        if (!stack.isEmpty()) {
            Float quality = stack.get(ModMarket.QUALITY.get());
            // Quality is shown as a rounded percentage, for example 0.73 as 73, and as 0 when
            // missing.
            lines.add(Component.translatable("jade.plantations.curing",
                    stack.getHoverName(),
                    quality == null ? 0 : Math.round(quality * 100),
                    sinceBurp));
        }
    }
}
