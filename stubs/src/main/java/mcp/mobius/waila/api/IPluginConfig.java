// Stand-in for WTHIT's plugin config (the real one is not available here).
package mcp.mobius.waila.api;

public interface IPluginConfig {
}
