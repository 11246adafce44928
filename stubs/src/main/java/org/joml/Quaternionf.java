// Stand-in for JOML's Quaternionf (the real one is not available here).
package org.joml;

/** A rotation as a unit quaternion; only built by {@link com.mojang.math.Axis} and read by PoseStack. */
public class Quaternionf {
    public float x, y, z, w;

    public Quaternionf(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
