// Stand-in for WTHIT's data provider (the real one is not available here).
package mcp.mobius.waila.api;

/** Writes, on the server, the data the client tooltip of the target reads. */
public interface IDataProvider<T> {

    void appendData(IDataWriter data, IServerAccessor<T> accessor, IPluginConfig config);
}
