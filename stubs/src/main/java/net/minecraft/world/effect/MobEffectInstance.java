// Stand-in for Minecraft's MobEffectInstance (the real one is not available here).
package net.minecraft.world.effect;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;

/** An effect with a duration (ticks, -1 for ever) and an amplifier. */
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    /**
     * Only id, amplifier and duration are read or written in this stub; Minecraft's codec also
     * carries the ambient, particle and icon flags.
     */
    public static final Codec<MobEffectInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.MOB_EFFECT.holderByNameCodec().fieldOf("id").forGetter(MobEffectInstance::getEffect),
            Codec.INT.optionalFieldOf("amplifier", 0).forGetter(MobEffectInstance::getAmplifier),
            Codec.INT.optionalFieldOf("duration", 0).forGetter(MobEffectInstance::getDuration)
    ).apply(i, (e, a, d) -> new MobEffectInstance(e, d, a)));

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * The ambient and visible flags are ignored in this stub, while Minecraft keeps them on the
     * instance; the same holds for showIcon in the next constructor.
     */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) { this(effect, duration, amplifier); }

    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public Holder<MobEffect> getEffect() { return effect; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    public boolean is(Holder<MobEffect> other) { return effect.value() == other.value(); }

    public String getDescriptionId() { return effect.value().getDescriptionId(); }

    /** Takes in a stronger or longer instance of the same effect; true if anything changed. */
    public boolean update(MobEffectInstance other) {
        // When a stronger but shorter instance replaces a weaker, longer one, the weaker one is
        // simply overwritten, unlike Minecraft, which keeps it as a hidden effect that resumes
        // afterwards.
        if (other.amplifier > amplifier || other.amplifier == amplifier && (other.isInfiniteDuration() || !isInfiniteDuration() && other.duration > duration)) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    /** One tick on the entity: applies the effect when due and counts down; false when it has run out. */
    public boolean tick(LivingEntity entity) {
        if (duration == 0) return false;
        if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) return false;
        if (!isInfiniteDuration()) duration--;
        return duration != 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect.equals(effect) && m.duration == duration && m.amplifier == amplifier;
    }

    @Override
    public int hashCode() { return (effect.hashCode() * 31 + duration) * 31 + amplifier; }

    @Override
    public String toString() { return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
