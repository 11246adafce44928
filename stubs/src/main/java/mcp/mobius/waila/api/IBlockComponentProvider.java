// Stand-in for WTHIT's block tooltip provider (the real one is not available here).
package mcp.mobius.waila.api;

public interface IBlockComponentProvider {

    void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config);
}
