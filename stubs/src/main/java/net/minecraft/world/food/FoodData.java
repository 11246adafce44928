// Stand-in for Minecraft's FoodData (the real one is not available here).
package net.minecraft.world.food;

/** A player's hunger: food level (0..20), saturation and exhaustion. */
public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        saturationLevel = Math.min(foodLevel, saturationLevel + food.saturation());
    }

    /** Exhaustion over 4 uses up saturation, then food. */
    public void addExhaustion(float amount) {
        exhaustionLevel = Math.min(40.0F, exhaustionLevel + amount);
        while (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0) saturationLevel = Math.max(0, saturationLevel - 1); else foodLevel = Math.max(0, foodLevel - 1);
        }
    }

    public boolean needsFood() { return foodLevel < 20; }

    public float getExhaustionLevel() { return exhaustionLevel; }

    public void setExhaustion(float level) { exhaustionLevel = level; }
}
