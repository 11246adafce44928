// Stand-in for the game's GameTestAssertException (the real one is not available here).
package net.minecraft.gametest.framework;

/** A failed game test assertion. */
public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
