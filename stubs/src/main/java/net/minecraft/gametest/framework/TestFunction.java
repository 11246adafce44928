// Stand-in for the game's TestFunction (the real one is not available here).
package net.minecraft.gametest.framework;

import java.lang.reflect.Method;

/** One registered game test: its name ({@code class.method}, lower case), method and time limit. */
public record TestFunction(String testName, Method method, int maxTicks) {
}
