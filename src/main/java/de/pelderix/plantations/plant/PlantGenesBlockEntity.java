package de.pelderix.plantations.plant;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.registry.ModBlockEntities;
import de.pelderix.plantations.registry.ModComponents;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carries a planted crop's genome, its strain name, staged pollen with the
 * father's strain, and the trimmed flag. Genome and strain travel through the
 * block entity's implicit components; everything is also saved to NBT.
 */
public class PlantGenesBlockEntity extends BlockEntity {
    /**
     * genome and strain also travel to the item as components. pollen, pollenStrain and trimmed
     * persist only through NBT.
     */
    private @Nullable Genome genome;
    /** The crop's strain name. */
    private @Nullable Component strain;
    /** The staged pollen for the next cross. */
    private @Nullable Genome pollen;
    /** The staged pollen's father's readable label, persisted alongside {@link #pollen}. */
    private @Nullable Component pollenStrain;
    /** Whether this crop has been trimmed. */
    private boolean trimmed;

    public PlantGenesBlockEntity(BlockPos pos, BlockState state) {
        // The block entity type comes from a registry holder, so it must be registered before any
        // of these are created.
        super(ModBlockEntities.PLANT_GENES.get(), pos, state);
    }

    /** This plant's genome, or null if none was set. */
    public @Nullable Genome genomeOrNull() {
        return this.genome;
    }

    /**
     * setChanged marks the chunk dirty, so the new value is saved.
     */
    public void setGenome(Genome genome) {
        this.genome = genome;
        setChanged();
    }

    /** The plant's name (an anvil rename, or a fresh crop's strain); null when unnamed. */
    public @Nullable Component strain() {
        return this.strain;
    }

    public void setStrain(@Nullable Component strain) {
        this.strain = strain;
        setChanged();
    }

    public boolean isTrimmed() {
        return this.trimmed;
    }

    /** Marks the crop as trimmed. */
    public void trim() {
        this.trimmed = true;
        setChanged();
    }

    public boolean isPollinated() {
        return this.pollen != null;
    }

    /** The staged pollen's genome; null while the plant carries no staged pollen. */
    public @Nullable Genome pollen() {
        return this.pollen;
    }

    /** The staged pollen's father's readable label; null while none is staged. */
    public @Nullable Component pollenStrain() {
        return this.pollenStrain;
    }

    /**
     * Stages pollen (with the father's label, which may be null) — unless any is
     * staged already, which wins.
     */
    public void pollinate(Genome pollen, @Nullable Component fatherStrain) {
        // The first staged pollen wins. Later calls change nothing and do not mark the entity
        // dirty.
        if (this.pollen == null) {
            this.pollen = pollen;
            this.pollenStrain = fatherStrain;
            setChanged();
        }
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input) {
        super.applyImplicitComponents(input);

        Genome inboxGenome = input.get(ModComponents.GENOME.get());
        // An item without a genome component keeps the current genome and does not clear it.
        if (inboxGenome != null) this.genome = inboxGenome;

        Component inboxCustomName = input.get(DataComponents.CUSTOM_NAME);
        Component inboxStrainName = input.get(ModComponents.STRAIN.get());
        // a custom (anvil) name wins over the strain component
        if (inboxCustomName != null) {
            // An absent name in both components leaves the current strain as it is.
            this.strain = inboxCustomName;
        }
        else if (inboxStrainName != null) {
            this.strain = inboxStrainName;
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        if (this.genome != null) {
            components.set(ModComponents.GENOME.get(), this.genome);
        }
        // Only non-null values are written, so a plant without a genome or name yields an item
        // without those components.
        if (this.strain != null) {
            components.set(ModComponents.STRAIN.get(), this.strain);
        }
        // the pollen is not carried over to the item
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Components may refer to registry content, so they use a registry-aware context. Genomes
        // are encoded with plain NbtOps.
        var nbt = registries.createSerializationContext(NbtOps.INSTANCE);
        if (this.genome != null) {
            GeneticsCodecs.GENOME.encodeStart(NbtOps.INSTANCE, this.genome).ifSuccess(t -> tag.put("genome", t));
        }
        if (this.pollen != null) {
            GeneticsCodecs.GENOME.encodeStart(NbtOps.INSTANCE, this.pollen).ifSuccess(t -> tag.put("pollen", t));
        }
        if (this.strain != null) {
            ComponentSerialization.CODEC.encodeStart(nbt, this.strain).ifSuccess(t -> tag.put("strain", t));
        }
        if (this.pollenStrain != null) {
            ComponentSerialization.CODEC.encodeStart(nbt, this.pollenStrain).ifSuccess(t -> tag.put("pollen_strain", t));
        }
        // Always written. A missing key loads as false, so older tags read as untrimmed.
        tag.putBoolean("trimmed", this.trimmed);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Absence and parse failure both give null here.
        this.genome = this.readGenome(tag, "genome");
        this.pollen = this.readGenome(tag, "pollen");
        var nbt = registries.createSerializationContext(NbtOps.INSTANCE);
        // an absent key or a parse failure leaves no name
        this.strain = tag.contains("strain")
                ? ComponentSerialization.CODEC.parse(nbt, tag.get("strain")).result().orElse(null) : null;
        this.trimmed = tag.getBoolean("trimmed");
        // pollenStrain is loaded on its own, so a pollen label can survive even when the pollen
        // genome fails to parse.
        this.pollenStrain = tag.contains("pollen_strain")
                ? ComponentSerialization.CODEC.parse(nbt, tag.get("pollen_strain")).result().orElse(null) : null;
    }

    private @Nullable Genome readGenome(CompoundTag tag, String key) {
        // A parse error is logged with the key and position. A partial result, if the codec
        // produced one, is kept and not dropped.
        if (!tag.contains(key)) return null;
        return GeneticsCodecs.GENOME.parse(NbtOps.INSTANCE, tag.get(key))
                .resultOrPartial(error -> Plantations.LOGGER.warn(
                        "Bad {} at {}: {}", key, this.worldPosition, error))
                .orElse(null);
    }
}
