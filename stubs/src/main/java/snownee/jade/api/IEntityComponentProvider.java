// Stand-in for Jade's entity tooltip provider (the real one is not available here).
package snownee.jade.api;

import snownee.jade.api.config.IPluginConfig;

public interface IEntityComponentProvider extends IJadeProvider {

    void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config);
}
