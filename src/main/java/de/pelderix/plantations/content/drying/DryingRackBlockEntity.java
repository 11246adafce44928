/*
 * Drying rack that holds one item stack and dries it over time, run from serverTick on the server.
 * On the first tick with an item it looks up a drying recipe once and caches it. Each tick it adds
 * a fraction to progress, based on the biome's downfall, rain at the rack and the config speed
 * multiplier. When progress reaches 1 the stack is swapped for the recipe output, with its quality
 * recomputed. insert and take reset all drying state and push an update to clients, and save and
 * load persist the item, progress and rain history.
 */
package de.pelderix.plantations.content.drying;

import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.logic.DryingModel;
import de.pelderix.plantations.logic.plant.QualityModel;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.registry.ModRecipes;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A single-slot drying rack. Drying speed depends on the biome's downfall
 * and on rain at its position; quality is adjusted when drying finishes.
 */
public class DryingRackBlockEntity extends BlockEntity implements Inspectable {

    private static final String TAG_ITEM = "Item";
    private static final String TAG_PROGRESS = "Progress";

    private ItemStack stack = ItemStack.EMPTY;
    /**
     * Fraction of drying done, starting at 0; a dry finishes once it reaches 1, and resetProgress
     * sets it back to 0.
     */
    private float progress;
    /**
     * Sticky for the current dry: once set by rain it stays true until resetProgress. Only the
     * quality calculation at the end reads it.
     */
    private boolean rainedOn;

    /**
     * Not persisted; resetProgress and loadAdditional both clear it, so the next tick looks the
     * recipe up again.
     */
    @Nullable
    private RecipeHolder<DryingRecipe> cachedRecipe;
    /** Set when no recipe matches the current stack, to skip per-tick lookups. */
    private boolean idle;

    public DryingRackBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DRYING_RACK.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DryingRackBlockEntity rack) {
        if (rack.stack.isEmpty() || rack.idle) return;

        // The lookup runs only while the cache is empty. A miss sets idle, so later ticks return
        // at once until insert, take, load or a finished dry calls resetProgress.
        if (rack.cachedRecipe == null) {
            rack.cachedRecipe = rack.findRecipe(rack.stack).orElse(null);
            if (rack.cachedRecipe == null) {
                rack.idle = true;
                return;
            }
        }

        DryingRecipe recipe = rack.cachedRecipe.value();
        // Downfall and rain are read again every tick, so the total tick count can change partway
        // through. Progress adds up per-tick fractions rather than counting ticks against one
        // fixed total.
        float downfall = level.getBiome(pos).value().getModifiedClimateSettings().downfall();
        boolean rainingHere = level.isRainingAt(pos.above());
        rack.rainedOn |= rainingHere;

        int total = DryingModel.dryingTicks(recipe.dryingTime(), downfall, rainingHere,
                PlantationsConfig.get(PlantationsConfig.DRYING_SPEED_MULTIPLIER));
        // Each tick adds the reciprocal of the current total; for example, a total of 200 adds
        // 0.005 per tick, so 200 ticks at steady weather finish the dry.
        rack.progress += 1f / total;

        if (rack.progress >= 1f) {
            ItemStack dried = recipe.assemble(new SingleRecipeInput(rack.stack), level.registryAccess());
            // Output count is the recipe's count times the input count, capped at the output's max
            // stack size; for example, 5 inputs with a recipe yielding 2 give 10.
            dried.setCount(Math.min(dried.getMaxStackSize(), dried.getCount() * rack.stack.getCount()));
            // Quality is carried over only when the input has one. It is then adjusted for
            // downfall and any rain during the dry, and snapped to a band.
            Float quality = rack.stack.get(ModMarket.QUALITY.get());
            if (quality != null) {
                dried.set(ModMarket.QUALITY.get(), QualityModel.band(
                        DryingModel.qualityAfterDrying(quality, downfall, rack.rainedOn)));
            }
            rack.stack = dried;
            // Clearing the cache here means the next tick looks up a recipe for the dried item
            // itself; if none matches, the rack goes idle holding the output.
            rack.resetProgress();
            rack.onContentsChanged();
        } else if (level.getGameTime() % 20 == 0) {
            rack.setChanged(); // light progress save cadence
        }
    }

    /**
     * Uses the same lookup as the tick but neither reads nor fills the cache. It is false when the
     * level is unset or the candidate is empty.
     */
    public boolean canDry(ItemStack candidate) {
        return findRecipe(candidate).isPresent();
    }

    /**
     * Replaces the current stack outright; any previous contents are not merged or returned, so
     * callers must take them first.
     */
    public void insert(ItemStack inserted) {
        this.stack = inserted;
        resetProgress();
        onContentsChanged();
    }

    /**
     * Hands back the held stack, which may be EMPTY, and leaves the rack empty with drying state
     * cleared.
     */
    public ItemStack take() {
        ItemStack out = this.stack;
        this.stack = ItemStack.EMPTY;
        resetProgress();
        onContentsChanged();
        return out;
    }

    public ItemStack getStack() {
        return stack;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public float getProgress() {
        return progress;
    }

    private Optional<RecipeHolder<DryingRecipe>> findRecipe(ItemStack candidate) {
        // With no level attached there is no recipe manager, so the lookup reports no match
        // instead of running.
        if (level == null || candidate.isEmpty()) return Optional.empty();
        return level.getRecipeManager()
                .getRecipeFor(ModRecipes.DRYING.get(), new SingleRecipeInput(candidate), level);
    }

    private void resetProgress() {
        this.progress = 0f;
        this.rainedOn = false;
        this.cachedRecipe = null;
        this.idle = false;
    }

    private void onContentsChanged() {
        // Marks the entity dirty for saving, then sends a block update with UPDATE_CLIENTS so
        // clients get the new contents through getUpdatePacket.
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The item is written only when present; loadAdditional checks for the key and restores
        // EMPTY when it is missing.
        if (!stack.isEmpty()) tag.put(TAG_ITEM, stack.save(registries));
        tag.putFloat(TAG_PROGRESS, progress);
        tag.putBoolean("RainedOn", rainedOn);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        stack = tag.contains(TAG_ITEM) ? ItemStack.parseOptional(registries, tag.getCompound(TAG_ITEM)) : ItemStack.EMPTY;
        progress = tag.getFloat(TAG_PROGRESS);
        rainedOn = tag.getBoolean("RainedOn");
        // Cached lookup state is dropped on load because the recipe holder is not stored.
        cachedRecipe = null;
        idle = false;
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the same custom data that is saved, so they see the held item and its
        // progress.
        return saveCustomOnly(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void inspect(List<Component> lines) {
        if (!isEmpty()) {
            // Progress is clamped to 1 and shown as a whole percent; for example, 0.456 shows as
            // 46.
            lines.add(Component.translatable("jade.plantations.drying",
                    stack.getHoverName(), Math.round(Math.min(1f, getProgress()) * 100f)));
        }
    }
}
