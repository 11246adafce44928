// Stand-in for FML's IExtensionPoint (the real one is not available here).
package net.neoforged.fml;

/** Marks a kind of extension a mod can hand to the loader (e.g. its config screen factory). */
public interface IExtensionPoint {
}
