// Stand-in for Mekanism's Action (the real one is not available here).
package mekanism.api;

/** Whether a transfer really happens or is only tried. */
public enum Action {
    EXECUTE,
    SIMULATE
}
