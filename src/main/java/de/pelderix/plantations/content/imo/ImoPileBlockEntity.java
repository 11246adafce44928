/*
 * Tracks the game time of the last shovel turn and the profile the pile got from its item, while
 * the turn count itself lives in the block's TURNED property. turn reads that count, refuses once
 * it reaches TURNS or while less than REST ticks have passed since the last turn, and otherwise
 * records the time and raises the count by one. ImoPileBlock sets the profile at placement and
 * reads it back in drop; both fields are saved with the entity.
 */
package de.pelderix.plantations.content.imo;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Last-turn timestamp and the microbe profile a pile carries over from its item. */
public class ImoPileBlockEntity extends BlockEntity implements Inspectable {
    /** Shovel-turns to a finished pile. */
    public static final int TURNS = 4;

    /** Game ticks the pile must rest between turns. */
    public static final int REST = 6000;

    /**
     * Long.MIN_VALUE means never turned, so the first turn needs no rest.
     */
    private long lastTurn = Long.MIN_VALUE;

    @Nullable
    private ResourceKey<MicrobeProfile> profile;

    public ImoPileBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.IMO_PILE.get(), pos, state);
    }

    @Nullable
    public ResourceKey<MicrobeProfile> profile() {
        return profile;
    }

    public void setProfile(@Nullable ResourceKey<MicrobeProfile> profile) {
        this.profile = profile;
        // Marks the entity for saving, because placement is the only time the profile is set.
        setChanged();
    }

    /** Turn the pile once the rest has passed; false while resting or once finished. */
    public boolean turn(Level level) {
        int turns = getBlockState().getValue(ImoPileBlock.TURNED);
        // The sentinel is tested on its own instead of being subtracted. Example: after a turn at
        // 1000, a try at 6999 has 5999 elapsed, which is below 6000 and fails, while 7000
        // succeeds.
        if (turns >= TURNS || (lastTurn != Long.MIN_VALUE && level.getGameTime() - lastTurn < REST))
            return false;
        // The time is stored before the state write, so the next turn measures its rest from this
        // tick.
        lastTurn = level.getGameTime();
        level.setBlock(worldPosition, getBlockState().setValue(ImoPileBlock.TURNED, turns + 1), Block.UPDATE_CLIENTS);
        setChanged();
        return true;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("last_turn", lastTurn);
        if (profile != null)
            tag.putString("profile", profile.location().toString());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys load as never turned, which lets the next turn go ahead at once.
        lastTurn = tag.contains("last_turn") ? tag.getLong("last_turn") : Long.MIN_VALUE;
        // A malformed id gives null from tryParse and the pile loads without a profile.
        ResourceLocation id = tag.contains("profile") ? ResourceLocation.tryParse(tag.getString("profile")) : null;
        profile = id == null ? null : ResourceKey.create(MicrobeProfile.REGISTRY, id);
    }

    @Override
    public void inspect(List<Component> lines) {
        int turned = getBlockState().getValue(ImoPileBlock.TURNED);
        // The two arguments are the turns done and the total, for example 2 and 4.
        lines.add(Component.translatable("jade.plantations.imo_pile", turned, TURNS));
    }
}
