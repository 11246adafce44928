// Stand-in for Minecraft's FoodProperties (the real one is not available here).
package net.minecraft.world.food;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** What eating an item gives; saturation is nutrition * modifier * 2. */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds) {
    /**
     * Minecraft's codec also reads using_converts_to and effects and rejects negative nutrition,
     * while this codec has neither.
     */
    public static final Codec<FoodProperties> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("nutrition").forGetter(FoodProperties::nutrition),
            Codec.FLOAT.fieldOf("saturation").forGetter(FoodProperties::saturation),
            Codec.BOOL.optionalFieldOf("can_always_eat", false).forGetter(FoodProperties::canAlwaysEat),
            Codec.FLOAT.optionalFieldOf("eat_seconds", 1.6F).forGetter(FoodProperties::eatSeconds)
    ).apply(i, FoodProperties::new));

    public int eatDurationTicks() { return (int) (eatSeconds * 20.0F); }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private float eatSeconds = 1.6F;

        public Builder nutrition(int value) { nutrition = value; return this; }

        public Builder saturationModifier(float value) { saturationModifier = value; return this; }

        public Builder alwaysEdible() { canAlwaysEat = true; return this; }

        public Builder fast() { eatSeconds = 0.8F; return this; }

        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, canAlwaysEat, eatSeconds); }
    }
}
