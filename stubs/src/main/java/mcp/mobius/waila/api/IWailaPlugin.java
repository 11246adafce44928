// Stand-in for WTHIT's plugin interface (the real one is not available here).
package mcp.mobius.waila.api;

public interface IWailaPlugin {

    void register(IRegistrar registrar);
}
