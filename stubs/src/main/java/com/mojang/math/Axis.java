// Stand-in for Mojang's Axis (the real one is not available here).
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis that turns angles into quaternions. */
@FunctionalInterface
public interface Axis {
    Axis XP = radians -> of(1, 0, 0, radians);
    Axis ZP = radians -> of(0, 0, 1, radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    private static Quaternionf of(float x, float y, float z, float radians) {
        float s = (float) Math.sin(radians / 2);
        return new Quaternionf(x * s, y * s, z * s, (float) Math.cos(radians / 2));
    }
}
