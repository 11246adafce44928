// Stand-in for brigadier's Message (the real one is not available here).
package com.mojang.brigadier;

/** A text shown to the user (an error message). */
public interface Message {
    String getString();
}
