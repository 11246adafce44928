// Stand-in for NeoForge's ICondition (the real one is not available here).
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import java.util.List;
import java.util.function.Function;

/**
 * A condition on loading a data file (listed under {@code neoforge:conditions}). Written as a map
 * whose {@code type} is the id of its codec in {@link NeoForgeRegistries#CONDITION_SERIALIZERS}.
 */
public interface ICondition {
    Codec<ICondition> CODEC = NeoForgeRegistries.CONDITION_SERIALIZERS.byNameCodec().dispatch(ICondition::codec, Function.identity());
    Codec<List<ICondition>> LIST_CODEC = CODEC.listOf();

    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    /** What a condition may look at while data loads. */
    interface IContext {
        IContext EMPTY = new IContext() {
        };
    }
}
