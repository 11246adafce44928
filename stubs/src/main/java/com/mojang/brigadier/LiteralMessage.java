// Stand-in for brigadier's LiteralMessage (the real one is not available here).
package com.mojang.brigadier;

/** A plain string message. */
public record LiteralMessage(String getString) implements Message {
    @Override
    public String toString() {
        return getString;
    }
}
