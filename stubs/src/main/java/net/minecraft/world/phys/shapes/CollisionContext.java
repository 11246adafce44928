// Stand-in for Minecraft's CollisionContext (the real one is not available here).
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the stand-in does not tell them apart. */
public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
}
