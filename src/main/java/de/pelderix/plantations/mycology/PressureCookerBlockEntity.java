/*
 * Block entity of a pressure cooker that sterilises one empty culture container at a time. The
 * server tick checks the held item and the block beneath, mirrors the result into the block's
 * RUNNING state, and counts progress while running. After COOK_TICKS running ticks, the item gains
 * the sterile component, which also makes it ineligible, so cooking stops. insert and take swap
 * the item and reset progress; both values persist through NBT, and inspect reports them.
 */
package de.pelderix.plantations.mycology;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Unit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds one item being sterilised in a pressure cooker. While the cooker is heated from below and
 * the item is an empty, not yet sterile culture container, progress advances; once done the item
 * gets the {@linkplain ModComponents#STERILE sterile} component.
 */
public class PressureCookerBlockEntity extends BlockEntity implements Inspectable {

    /** 30 s at 20 tps. */
    public static final int COOK_TICKS = 30 * 20;

    private ItemStack stack = ItemStack.EMPTY;
    /**
     * Running ticks for the current item. It is kept, not reset, when heat or eligibility is lost,
     * so cooking resumes where it paused.
     */
    private int progress;

    public PressureCookerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PRESSURE_COOKER.get(), pos, state);
    }

    /** Whether a lit campfire, fire, magma or lava sits directly under the cooker. */
    public static boolean isHeated(Level level, BlockPos pos) {
        // Only the block directly below counts; heat beside the cooker is ignored.
        BlockState below = level.getBlockState(pos.below());
        return CampfireBlock.isLitCampfire(below)
                || below.is(BlockTags.FIRE)
                || below.is(Blocks.MAGMA_BLOCK)
                || below.is(Blocks.LAVA);
    }

    /** A culture item that holds no culture yet and isn't sterile already. */
    public static boolean canSterilise(ItemStack candidate) {
        // Rejecting already-sterile items is what ends cooking after completion; a container that
        // already holds a culture is never cooked.
        return candidate.getItem() instanceof CultureItem
                && CultureItem.culture(candidate) == null
                && !candidate.has(ModComponents.STERILE.get());
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, PressureCookerBlockEntity cooker) {
        boolean running = !cooker.stack.isEmpty() && canSterilise(cooker.stack) && isHeated(level, pos);
        // The block state is written only when it changes, which avoids a client update on every
        // tick.
        if (state.getValue(PressureCookerBlock.RUNNING) != running) {
            level.setBlock(pos, state.setValue(PressureCookerBlock.RUNNING, running), Block.UPDATE_CLIENTS);
        }
        if (!running) return;

        // Pre-increment, so the 600th running tick completes: progress 599 becomes 600 and
        // triggers.
        if (++cooker.progress >= COOK_TICKS) {
            cooker.stack.set(ModComponents.STERILE.get(), Unit.INSTANCE);
            cooker.progress = 0;
            // RUNNING is cleared at once; the next tick would compute false anyway, since
            // canSterilise now rejects the sterile item.
            level.setBlock(pos, state.setValue(PressureCookerBlock.RUNNING, false), Block.UPDATE_CLIENTS);
        }
        // Marked dirty on every running tick so that progress is saved.
        cooker.setChanged();
    }

    public ItemStack stack() {
        return stack;
    }

    public void insert(ItemStack inserted) {
        this.stack = inserted;
        // A new item always starts from zero, even if the previous one was partly cooked.
        this.progress = 0;
        setChanged();
    }

    /** Removes and returns the held item, resetting progress. */
    public ItemStack take() {
        ItemStack out = this.stack;
        this.stack = ItemStack.EMPTY;
        this.progress = 0;
        setChanged();
        return out;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty stack is left out, and loading treats the missing key as empty.
        if (!stack.isEmpty()) tag.put("item", stack.save(registries));
        tag.putInt("progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A stack that fails to parse also falls back to EMPTY instead of failing the load.
        this.stack = tag.contains("item")
                ? ItemStack.parse(registries, tag.getCompound("item")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
        // getInt gives 0 when the key is absent.
        this.progress = tag.getInt("progress");
    }

    @Override
    public void inspect(List<Component> lines) {
        if (stack.isEmpty()) return;
        // Percentage by integer division; for example, 450 of 600 ticks gives 75. A finished item
        // has progress 0 but shows the sterile line instead.
        lines.add(stack.has(ModComponents.STERILE.get())
                ? Component.translatable("jade.plantations.sterile", stack.getHoverName())
                : Component.translatable("jade.plantations.sterilising", stack.getHoverName(), 100 * progress / COOK_TICKS));
    }
}
