// Stand-in for FML's FMLCommonSetupEvent (the real one is not available here).
package net.neoforged.fml.event.lifecycle;

/** Fired on the mod bus after registration and config loading, on both sides. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
