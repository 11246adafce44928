// Stand-in for FML's FMLClientSetupEvent (the real one is not available here).
package net.neoforged.fml.event.lifecycle;

/** Fired on the mod bus after common setup when run as client. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
