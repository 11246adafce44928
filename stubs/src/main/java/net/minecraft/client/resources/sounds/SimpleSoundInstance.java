// Stand-in for Mojang's SimpleSoundInstance (the real one is not available here).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** A sound at a fixed pitch; forUI makes one heard the same everywhere, as for menu clicks. */
public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final float pitch;

    public SimpleSoundInstance(ResourceLocation location, float pitch) {
        this.location = location;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance forUI(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.value().getLocation(), pitch);
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    public float getPitch() {
        return pitch;
    }
}
