// Stand-in for FML's IModBusEvent (the real one is not available here).
package net.neoforged.fml.event;

/** Marks an event that is posted on a mod's own bus. */
public interface IModBusEvent {
}
