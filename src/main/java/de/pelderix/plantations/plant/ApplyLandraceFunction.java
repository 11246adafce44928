/*
 * Gives a loot drop a wild genome based on the biome at the loot origin. run looks up the landrace
 * registered for the configured plant in that biome. With a match, it rolls around the landrace's
 * genome and names the strain after it. Otherwise it rolls around Genome.AVERAGE and sets no
 * strain. These are the same steps GeneticCropBlock.ensureGenome applies to a block entity, but
 * here they write to the stack.
 */
package de.pelderix.plantations.plant;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.genetics.Genome;
import de.pelderix.plantations.registry.ModComponents;
import de.pelderix.plantations.registry.ModLootFunctions;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

/**
 * Loot function that stamps a wild genome, rolled around the {@linkplain Landrace landrace} of the biome at the loot
 * origin, onto the stack, together with the landrace's name as strain.
 */
public class ApplyLandraceFunction extends LootItemConditionalFunction {
    public static final MapCodec<ApplyLandraceFunction> CODEC = RecordCodecBuilder.mapCodec(
        instance -> commonFields(instance)
                .and(ResourceLocation.CODEC.fieldOf("plant").forGetter(f -> f.plant))
                .apply(instance, ApplyLandraceFunction::new)
    );

    /**
     * Plant id used only to select the landrace; the function does not check it against the item
     * or block being dropped.
     */
    private final ResourceLocation plant;

    protected ApplyLandraceFunction(List<LootItemCondition> conditions, ResourceLocation plant) {
        super(conditions);
        this.plant = plant;
    }

    @Override
    public LootItemFunctionType<ApplyLandraceFunction> getType() {
        return ModLootFunctions.APPLY_LANDRACE.get();
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        // Without an origin there is no biome to read, so the stack is returned without a genome.
        if (origin == null) {
            return stack;
        }
        ServerLevel level = context.getLevel();
        Optional<Map.Entry<ResourceKey<Landrace>, Landrace>> landrace = Landrace.forBiome(
            level.registryAccess(), plant, level.getBiome(BlockPos.containing(origin)));
        Genome base = landrace.map(entry -> entry.getValue().genome()).orElse(Genome.AVERAGE);
        // A fresh java.util.Random seeded from the loot context's RNG makes the roll follow the
        // loot context's randomness, as Genome.wild expects a java.util.Random.
        stack.set(ModComponents.GENOME.get(), Genome.wild(base, new Random(context.getRandom().nextLong())));
        // The strain is set only when a landrace matched; an AVERAGE-based roll stays nameless.
        landrace.ifPresent(entry -> stack.set(ModComponents.STRAIN.get(), Landrace.name(entry.getKey())));
        return stack;
    }

    /**
     * Builder for loot tables, binding the plant id into each function instance.
     */
    public static Builder<?> landrace(ResourceLocation plant) {
        return simpleBuilder(conditions -> new ApplyLandraceFunction(conditions, plant));
    }
}
