// Stand-in for Minecraft's Position (the real one is not available here).
package net.minecraft.core;

/** A point in the world with double coordinates. */
public interface Position {
    double x();

    double y();

    double z();
}
