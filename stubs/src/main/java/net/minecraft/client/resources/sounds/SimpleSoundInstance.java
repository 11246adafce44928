// Stand-in for Mojang's SimpleSoundInstance (the real one is not available here).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** A sound played as it is; forUI makes one heard the same everywhere, as for menu clicks. */
public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;

    public SimpleSoundInstance(ResourceLocation location) {
        this.location = location;
    }

    /** Headless there is no audio, so the pitch is not kept. */
    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.value().getLocation());
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }
}
