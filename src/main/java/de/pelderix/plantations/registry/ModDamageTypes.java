/*
 * Declares keys for two damage types whose definitions are produced as data through bootstrap,
 * which datapack generation calls with a BootstrapContext.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.Plantations;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/** Plantations' own damage types, as data. */
public final class ModDamageTypes {

    public static final ResourceKey<DamageType> HYPERTHERMIA =
        ResourceKey.create(Registries.DAMAGE_TYPE, Plantations.id("hyperthermia"));
    public static final ResourceKey<DamageType> OVERDOSE =
        ResourceKey.create(Registries.DAMAGE_TYPE, Plantations.id("overdose"));

    private ModDamageTypes() {}

    /** Registers both damage types with zero exhaustion. */
    public static void bootstrap(BootstrapContext<DamageType> context) {
        // The first argument is the message ID, from which vanilla builds the death message key,
        // for example death.attack.plantations.hyperthermia.
        context.register(HYPERTHERMIA,
            new DamageType("plantations.hyperthermia", 0.0f));
        context.register(OVERDOSE,
            new DamageType("plantations.overdose", 0.0f));
    }
}
