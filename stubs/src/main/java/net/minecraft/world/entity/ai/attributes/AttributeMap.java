// Stand-in for Minecraft's AttributeMap (the real one is not available here).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

/** An entity's attribute instances, made from its type's supplier. */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((attribute, base) -> instances.put(attribute, new AttributeInstance(attribute, base)));
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.entrySet().stream().filter(e -> e.getKey().value() == attribute.value()).map(Map.Entry::getValue).findFirst().orElse(null);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getRegisteredName());
        return instance.getValue();
    }
}
