// Stand-in for NeoForge's VariantBlockStateBuilder (the real one is not available here).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A block state file of variants: {"variants": {"&lt;prop&gt;=&lt;value&gt;,...": model or [models]}}, the
 * properties sorted by name; the key "" stands for every state.
 */
public class VariantBlockStateBuilder {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> models = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    /** The same models for every state. */
    VariantBlockStateBuilder allStates(ConfiguredModel... configured) {
        models.put("", configured);
        return this;
    }

    /** The models of each state, as the mapper gives them. */
    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            models.put(state.getValues().keySet().stream().sorted(Comparator.comparing(Property::getName))
                    .map(p -> p.getName() + "=" + valueName(p, state)).collect(Collectors.joining(",")), mapper.apply(state));
        }
        return this;
    }

    private static <T extends Comparable<T>> String valueName(Property<T> property, BlockState state) {
        return property.getName(state.getValue(property));
    }

    JsonObject toJson() {
        JsonObject variants = new JsonObject();
        models.forEach((key, configured) -> {
            JsonElement value;
            if (configured.length == 1) {
                value = configured[0].toJson();
            } else {
                JsonArray array = new JsonArray();
                for (ConfiguredModel model : configured) {
                    array.add(model.toJson());
                }
                value = array;
            }
            variants.add(key, value);
        });
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }
}
