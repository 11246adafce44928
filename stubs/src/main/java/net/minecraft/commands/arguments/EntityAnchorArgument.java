// Stand-in for the game's EntityAnchorArgument (the real one is not available here).
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Which point of an entity a command or look refers to. */
public final class EntityAnchorArgument {
    private EntityAnchorArgument() {
    }

    public enum Anchor {
        FEET, EYES;

        /** The anchor's position on the entity. */
        public Vec3 apply(Entity entity) {
            return this == EYES ? entity.getEyePosition() : entity.position();
        }
    }
}
