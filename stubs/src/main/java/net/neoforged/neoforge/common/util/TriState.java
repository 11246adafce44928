// Stand-in for NeoForge's TriState (the real one is not available here).
package net.neoforged.neoforge.common.util;

/** Yes, no, or leave it to the default rule. */
public enum TriState {
    TRUE, DEFAULT, FALSE;

    public boolean isTrue() { return this == TRUE; }
    public boolean isDefault() { return this == DEFAULT; }
}
