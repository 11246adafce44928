/*
 * Holds the game time the box was baited and the profile key taken from the biome, and changes the
 * block's STAGE property at each step, because the stage itself lives in the block state. bait
 * records both values and sets BAITED. colonize compares elapsed time with COLONIZE. harvest calls
 * colonize, then turns the profile into YIELD IMO_1 items and clears everything back to EMPTY.
 * Both fields survive saving through the tag keys written and read below.
 */
package de.pelderix.plantations.content.imo;

import de.pelderix.plantations.content.Inspectable;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModItems;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Bait timestamp and the microbe profile of the colonizing community. */
public class ImoBoxBlockEntity extends BlockEntity implements Inspectable {
    /** Game ticks from bait to a harvest-ready colony. */
    public static final int COLONIZE = 24000;
    /** Units of IMO per harvest. */
    public static final int YIELD = 2;

    /**
     * Long.MIN_VALUE means not baited. The subtraction in colonize wraps instead of failing: game
     * time 100 minus Long.MIN_VALUE gives Long.MIN_VALUE + 100, which is negative and so below
     * COLONIZE.
     */
    private long baitedAt = Long.MIN_VALUE;

    /**
     * Null while EMPTY; bait sets it and harvest clears it.
     */
    @Nullable
    private ResourceKey<MicrobeProfile> profile;

    public ImoBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.IMO_BOX.get(), pos, state);
    }

    /** Bait the box: stage flips to BAITED; harvest opens after {@link #COLONIZE} ticks. */
    public void bait(Level level, ResourceKey<MicrobeProfile> profile) {
        this.baitedAt = level.getGameTime();
        this.profile = profile;
        // Setting a state of the same block keeps this entity in place. UPDATE_CLIENTS sends the
        // new stage to clients without notifying neighbours.
        level.setBlock(worldPosition, getBlockState().setValue(ImoBoxBlock.STAGE, ImoBoxBlock.Stage.BAITED), Block.UPDATE_CLIENTS);
        // Marks the chunk dirty so the new time and profile are saved.
        setChanged();
    }

    /** Advance the colony's stage — random tick drives it, harvest checks it directly. */
    public void colonize(Level level) {
        // Example: a box baited at game time 1000 becomes eligible at 25000, and changes on the
        // first random tick or harvest at or after that.
        if (getBlockState().getValue(ImoBoxBlock.STAGE) == ImoBoxBlock.Stage.BAITED
                && level.getGameTime() - baitedAt >= COLONIZE)
            level.setBlock(worldPosition, getBlockState().setValue(ImoBoxBlock.STAGE, ImoBoxBlock.Stage.COLONIZED), Block.UPDATE_CLIENTS);
    }

    /** Pull a ration when colonized — profile rides along, box resets to EMPTY with no residual profile. */
    public ItemStack harvest(Level level) {
        colonize(level);
        // A missing profile is treated like an unready colony: nothing is given and the box keeps
        // its state.
        if (getBlockState().getValue(ImoBoxBlock.STAGE) != ImoBoxBlock.Stage.COLONIZED || profile == null)
            return ItemStack.EMPTY;
        ItemStack imo = new ItemStack(ModItems.IMO_1.get(), YIELD);
        imo.set(ModComponents.MICROBES.get(), profile);
        // The fields are cleared before the stage is set back to EMPTY, so rebaiting starts from
        // the sentinel with no old profile.
        profile = null;
        baitedAt = Long.MIN_VALUE;
        level.setBlock(worldPosition, getBlockState().setValue(ImoBoxBlock.STAGE, ImoBoxBlock.Stage.EMPTY), Block.UPDATE_CLIENTS);
        setChanged();
        return imo;
    }

    public Optional<ResourceKey<MicrobeProfile>> profile() {
        return Optional.ofNullable(profile);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // The sentinel is written as-is, so an EMPTY box loads back as not baited.
        tag.putLong("baited_at", baitedAt);
        if (profile != null)
            tag.putString("profile", profile.location().toString());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Tags without the key, for example from a box that was never saved with one, load as not
        // baited.
        baitedAt = tag.contains("baited_at") ? tag.getLong("baited_at") : Long.MIN_VALUE;
        // tryParse gives null for a malformed string, which drops the profile. The key is not
        // checked against the registry here; MicrobeProfile.get is where an unknown key comes back
        // empty.
        ResourceLocation id = tag.contains("profile") ? ResourceLocation.tryParse(tag.getString("profile")) : null;
        profile = id == null ? null : ResourceKey.create(MicrobeProfile.REGISTRY, id);
    }

    @Override
    public void inspect(List<Component> lines) {
        // Uses the same stage keys as the block's empty-hand message.
        lines.add(Component.translatable(
                "block.plantations.imo_box." + getBlockState().getValue(ImoBoxBlock.STAGE).getSerializedName()));
    }
}
