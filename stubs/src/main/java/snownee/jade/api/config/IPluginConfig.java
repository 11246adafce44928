// Stand-in for Jade's plugin config (the real one is not available here).
package snownee.jade.api.config;

public interface IPluginConfig {
}
