// Stand-in for the game's UniformGenerator (the real one is not available here).
package net.minecraft.world.level.storage.loot.providers.number;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.level.storage.loot.LootContext;

/** A number evenly spread over [min, max]; whole numbers for counts. */
public record UniformGenerator(float min, float max) implements NumberProvider {
    public static final MapCodec<UniformGenerator> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.FLOAT.fieldOf("min").forGetter(UniformGenerator::min),
            Codec.FLOAT.fieldOf("max").forGetter(UniformGenerator::max)
    ).apply(i, UniformGenerator::new));

    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float getFloat(LootContext context) {
        return min + context.getRandom().nextFloat() * (max - min);
    }

    @Override
    public int getInt(LootContext context) {
        int lo = Math.round(min);
        int hi = Math.round(max);
        return hi <= lo ? lo : lo + context.getRandom().nextInt(hi - lo + 1);
    }
}
