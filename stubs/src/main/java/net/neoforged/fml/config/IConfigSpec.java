// Stand-in for FML's IConfigSpec (the real one is not available here).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import javax.annotation.Nullable;

/** The shape of a config; the host hands it the loaded config (or null to unload). */
public interface IConfigSpec {
    void acceptConfig(@Nullable CommentedConfig config);
}
