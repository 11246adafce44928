// Stand-in for Mojang's SoundInstance (the real one is not available here).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound to play on the client. */
public interface SoundInstance {
    ResourceLocation getLocation();
}
