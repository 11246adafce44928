// Stand-in for WTHIT's tooltip position (the real one is not available here).
package mcp.mobius.waila.api;

public enum TooltipPosition {
    BODY
}
