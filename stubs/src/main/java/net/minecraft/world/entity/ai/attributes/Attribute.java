// Stand-in for Minecraft's Attribute (the real one is not available here).
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of living entities with a default value. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }

    public double sanitizeValue(double value) { return value; }

    public String getDescriptionId() { return descriptionId; }
}
