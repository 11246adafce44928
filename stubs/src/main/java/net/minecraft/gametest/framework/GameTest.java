// Stand-in for the game's GameTest (the real one is not available here).
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static method taking a GameTestHelper as a game test. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {
    /** The structure template the test runs in. */
    String template() default "";

    /** Ticks the test may take before it fails. */
    int timeoutTicks() default 100;
}
