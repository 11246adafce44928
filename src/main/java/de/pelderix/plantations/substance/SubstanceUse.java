package de.pelderix.plantations.substance;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.plantations.logic.ToleranceModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Per-player, per-substance dynamic state: built-up tolerance and dependency, the
 * residual dose in the system (overdose) and the game time of the last dose.
 *
 * Decay is lazy: the stored numbers are only brought up to date ("at(now, substance)")
 * when the state is read (next dose, withdrawal check), via {@link ToleranceModel#decay}.
 */
public final class SubstanceUse {

    /**
     * last is the game time of the last dose. NONE stands for a substance never taken.
     */
    public record State(double tolerance, double dependency, double load, long last) {
        public static final State NONE = new State(0, 0, 0, 0);

        public static final Codec<State> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.DOUBLE.fieldOf("tolerance").forGetter(State::tolerance),
            Codec.DOUBLE.fieldOf("dependency").forGetter(State::dependency),
            Codec.DOUBLE.fieldOf("load").forGetter(State::load),
            Codec.LONG.fieldOf("last").forGetter(State::last)
        ).apply(i, State::new));

        public State at(long now, Substance substance) {
            // The result keeps the old last, and the stored state is left alone. Repeated reads
            // therefore all decay from the same base and never compound.
            long elapsed = now - last;
            // With no overdose block, load still decays, using the same 2400-tick default as the
            // Overdose codec.
            int loadHalfLife = substance.overdose().map(Substance.Overdose::halfLife).orElse(2400);
            return new State(
                ToleranceModel.decay(tolerance, elapsed, substance.tolerance().halfLife()),
                ToleranceModel.decay(dependency, elapsed, substance.dependency().halfLife()),
                ToleranceModel.decay(load, elapsed, loadHalfLife),
                last);
        }
    }

    /**
     * Keyed by substance id. The encoder hands out the internal map directly.
     */
    public static final Codec<SubstanceUse> CODEC = Codec
        .unboundedMap(ResourceLocation.CODEC, State.CODEC)
        .xmap(SubstanceUse::new, use -> use.states);

    private final Map<ResourceLocation, State> states;

    public SubstanceUse() { this(Map.of()); }

    private SubstanceUse(Map<ResourceLocation, State> states) {
        // Copied into a HashMap so that put works even when the source is Map.of() or a decoded
        // immutable map.
        this.states = new HashMap<>(states);
    }

    public State get(ResourceLocation substance) {
        return states.getOrDefault(substance, State.NONE);
    }

    public void put(ResourceLocation substance, State state) { states.put(substance, state); }

    /**
     * A snapshot, so later puts do not change a map that is already being iterated.
     */
    public Map<ResourceLocation, State> all() { return Map.copyOf(states); }
}
