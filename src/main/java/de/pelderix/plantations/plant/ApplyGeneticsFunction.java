/*
 * Writes genetic data onto an item dropped by a PlantCropBlock, choosing the data by the
 * configured mode. run reads the block state, origin and block entity from the loot context. When
 * the block entity is a PlantGenesBlockEntity, it makes sure a genome exists. It then stores
 * either that genome (SELF) or a cross with the carried pollen (OFFSPRING), together with the
 * strain when one is known. Without such a block entity it copies the state's VIGOR property
 * instead, which OFFSPRING drops re-roll as seed vigor.
 */
package de.pelderix.plantations.plant;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.logic.genetics.Vigor;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModLootFunctions;

import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

/**
 * Loot function that stamps a crop item with a {@link Genome}:
 *
 * <ul>
 *     <li>{@link Mode#SELF} – this plant's own genome</li>
 *     <li>{@link Mode#OFFSPRING} – this plant's genome crossed with the pollen it carries</li>
 * </ul>
 *
 * The plant is identified by the harvested block's state plus its block entity. Without a genes block entity the
 * block state's vigor is carried over instead.
 */
public class ApplyGeneticsFunction extends LootItemConditionalFunction {
    public enum Mode implements StringRepresentable {
        SELF, OFFSPRING;

        public static final Codec<Mode> CODEC = StringRepresentable.fromEnum(Mode::values);

        @Override
        public String getSerializedName() {
            // Lowercasing with Locale.ROOT makes the serialized names "self" and "offspring" in
            // any default locale; under a Turkish locale the 'I' in OFFSPRING would otherwise
            // become a dotless i.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The loot conditions come from commonFields; "mode" is a required field, so a loot table
     * entry without it fails to decode.
     */
    public static final MapCodec<ApplyGeneticsFunction> CODEC = RecordCodecBuilder.mapCodec(
        instance -> commonFields(instance)
                .and(Mode.CODEC.fieldOf("mode").forGetter(f -> f.mode))
                .apply(instance, ApplyGeneticsFunction::new)
    );

    private final Mode mode;

    protected ApplyGeneticsFunction(List<LootItemCondition> conditions, Mode mode) {
        super(conditions);
        this.mode = mode;
    }

    @Override
    public LootItemFunctionType<ApplyGeneticsFunction> getType() {
        return ModLootFunctions.APPLY_GENETICS.get();
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        BlockEntity blockEntity = context.getParamOrNull(LootContextParams.BLOCK_ENTITY);
        // A missing block state or a block that is not a PlantCropBlock leaves the stack
        // untouched.
        if (state == null || !(state.getBlock() instanceof PlantCropBlock crop)) {
            return stack;
        }
        if (blockEntity instanceof PlantGenesBlockEntity genes) {
            // Loot tables get the plant's real position through the ORIGIN param; the block entity knows it otherwise
            BlockPos pos = origin != null ? BlockPos.containing(origin) : blockEntity.getBlockPos();
            // ensureGenome rolls and stores a wild genome in the block entity if it has none yet,
            // so even a plant that was never inspected drops a genome.
            Genome genome = GeneticCropBlock.ensureGenome(context.getLevel(), pos, genes, crop.plant());
            Component strain;
            if (mode == Mode.SELF) {
                stack.set(ModComponents.GENOME.get(), genome);
                strain = genes.strain();
            } else {
                // Only a pollinated plant makes seeds
                if (!genes.isPollinated()) {
                    // Returning EMPTY removes the drop entirely, so an unpollinated plant yields
                    // no seed item in OFFSPRING mode.
                    return ItemStack.EMPTY;
                }
                // Recombination seeded from the loot context's RNG
                Random random = new Random(context.getRandom().nextLong());
                // The cross uses this plant's genome together with the pollen genome that the
                // block entity stored when it was pollinated.
                stack.set(ModComponents.GENOME.get(), Genome.cross(genome, genes.pollen(), random));
                strain = Strains.cross(genes.strain(), genes.pollenStrain());
            }
            // When no strain is known, the STRAIN component is left unset rather than written as
            // null.
            if (strain != null) {
                stack.set(ModComponents.STRAIN.get(), strain);
            }
        } else if (state.hasProperty(PlantCropBlock.VIGOR)) {
            int vigor = state.getValue(PlantCropBlock.VIGOR);
            // Only OFFSPRING drops with a known origin re-roll vigor from the plant's quality and
            // a random draw; SELF drops copy the state's vigor unchanged.
            if (mode == Mode.OFFSPRING && origin != null) {
                double quality = crop.quality(context.getLevel(), BlockPos.containing(origin), state, blockEntity);
                vigor = Vigor.ofSeeds(vigor, quality, context.getRandom().nextDouble());
            }
            // A vigor of 0 or below is not stored, so such a stack carries no VIGOR component.
            if (vigor > 0) {
                stack.set(ModComponents.VIGOR.get(), vigor);
            }
        }
        return stack;
    }

    /**
     * Builder for loot tables; the mode is fixed per function instance.
     */
    public static Builder<?> genetics(Mode mode) {
        return simpleBuilder(conditions -> new ApplyGeneticsFunction(conditions, mode));
    }
}
