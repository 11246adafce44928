// Stand-in for NeoForge's RegisterParticleProvidersEvent (the real one is not available here).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Registers the particle providers into the client's particle engine. */
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final ParticleEngine engine;

    public RegisterParticleProvidersEvent(ParticleEngine engine) {
        this.engine = engine;
    }

    /** A provider made from the type's sprite set, whose sprites the particle description names. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type,
                                                             ParticleEngine.SpriteParticleRegistration<T> registration) {
        engine.register(type, registration);
    }
}
