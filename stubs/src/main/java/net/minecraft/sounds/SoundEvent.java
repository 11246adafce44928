// Stand-in for Minecraft's SoundEvent (the real one is not available here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

/** A sound by id; the stand-in plays no sound. */
public record SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, Optional.empty());
    }

    public ResourceLocation getLocation() {
        return location;
    }
}
