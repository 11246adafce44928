// Stand-in for Mekanism's Chemical (the real one is not available here).
package mekanism.api.chemical;

/** A gas or other chemical; known by identity through Mekanism's chemical registry. */
public class Chemical {
}
