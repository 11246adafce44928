package de.pelderix.plantations.condition;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * Enables a resource only when the given {@link ConfigFlag} is on, so datapacks
 * follow the configuration.
 */
public record ConfigFlagCondition(ConfigFlag flag) implements ICondition {

    /**
     * The "flag" field takes a ConfigFlag serialized name.
     */
    public static final MapCodec<ConfigFlagCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ConfigFlag.CODEC.fieldOf("flag").forGetter(ConfigFlagCondition::flag)
    ).apply(i, ConfigFlagCondition::new));

    @Override
    public boolean test(IContext context) {
        // The context is ignored; the result is the flag's value at the moment of the test.
        return flag.isEnabled();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }
}
