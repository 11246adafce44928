// Stand-in for Minecraft's StateDefinition (the real one is not available here).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/** All states of an owner: every combination of its properties' values. */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<Property<?>> properties;
    private final List<S> states;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = properties;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        List<S> all = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, combo);
            state.table = table;
            table.put(combo, state);
            all.add(state);
        }
        this.states = List.copyOf(all);
    }

    public List<S> getPossibleStates() { return states; }

    public S any() { return states.get(0); }

    public List<Property<?>> getProperties() { return properties; }

    public Property<?> getProperty(String name) {
        return properties.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Only a repeated name is rejected here; Minecraft's builder also throws for a property
         * with fewer than two values or a name outside lower-case letters, digits and underscores.
         */
        public Builder<O, S> add(Property<?>... add) {
            for (Property<?> property : add) {
                if (properties.containsKey(property.getName())) throw new IllegalArgumentException(owner + " has the property " + property + " twice");
                properties.put(property.getName(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            // Properties keep the order they were added in, and the states are built in that
            // order; Minecraft's definition sorts its properties by name, which also sets the
            // order of its states and of the values a state prints.
            return new StateDefinition<>(owner, List.copyOf(properties.values()), factory);
        }
    }
}
