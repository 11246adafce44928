package de.pelderix.plantations.condition;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.config.PlantationsConfig;

import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * Enables a recipe (or any resource) only while the given plant is enabled in the
 * plant config; an unknown plant keeps its recipes.
 */
public record PlantEnabledCondition(String plant) implements ICondition {

    /**
     * Any string is accepted; it is not checked against BuiltInPlant.
     */
    public static final MapCodec<PlantEnabledCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.fieldOf("plant").forGetter(PlantEnabledCondition::plant)
    ).apply(i, PlantEnabledCondition::new));

    @Override
    public boolean test(IContext context) {
        // Unknown ids count as enabled, so a misspelt plant keeps its recipe instead of removing
        // it.
        return PlantationsConfig.isPlantEnabled(plant);
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
