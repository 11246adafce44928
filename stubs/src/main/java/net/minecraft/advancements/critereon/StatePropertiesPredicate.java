// Stand-in for the game's StatePropertiesPredicate (the real one is not available here).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Tests block state properties against exact values, by name: {"age": "7"}. */
public record StatePropertiesPredicate(Map<String, String> properties) {
    /**
     * The stub reads only exact values, while the game's codec also accepts a {min, max} range for
     * a property.
     */
    public static final Codec<StatePropertiesPredicate> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING)
            .xmap(StatePropertiesPredicate::new, StatePropertiesPredicate::properties);

    public boolean matches(BlockState state) {
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            Property<?> property = state.getBlock().getStateDefinition().getProperty(entry.getKey());
            if (property == null || !entry.getValue().equals(valueName(property, state))) {
                return false;
            }
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(Property<T> property, BlockState state) {
        return property.getName(state.getValue(property));
    }

    public static class Builder {
        private final Map<String, String> properties = new LinkedHashMap<>();

        public static Builder properties() {
            return new Builder();
        }

        public Builder hasProperty(Property<?> property, String value) {
            properties.put(property.getName(), value);
            return this;
        }

        public Builder hasProperty(Property<Integer> property, int value) {
            return hasProperty(property, Integer.toString(value));
        }

        public Builder hasProperty(Property<Boolean> property, boolean value) {
            return hasProperty(property, Boolean.toString(value));
        }

        public <T extends Comparable<T> & StringRepresentable> Builder hasProperty(Property<T> property, T value) {
            return hasProperty(property, value.getSerializedName());
        }

        public Optional<StatePropertiesPredicate> build() {
            return properties.isEmpty() ? Optional.empty() : Optional.of(new StatePropertiesPredicate(Map.copyOf(properties)));
        }
    }
}
