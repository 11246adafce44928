// Stand-in for Jade's block tooltip provider (the real one is not available here).
package snownee.jade.api;

import snownee.jade.api.config.IPluginConfig;

public interface IBlockComponentProvider extends IJadeProvider {

    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);
}
