// Stand-in for WTHIT's plugin loading (the real one is not available here).
package mcp.mobius.waila.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IDataProvider;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.TooltipPosition;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.ModList;

/**
 * WTHIT's plugin loading against a registrar that keeps what it is given, so a run can read it
 * back. The plugins are found as WTHIT finds them: through each mod's {@code wthit_plugins.json}.
 */
public final class WthitHost implements IRegistrar {

    public record Data(IDataProvider<?> provider, Class<?> target) {
    }

    public record Component(IBlockComponentProvider provider, TooltipPosition position, Class<?> target) {
    }

    public final List<Data> blockData = new ArrayList<>();
    public final List<Component> components = new ArrayList<>();

    /**
     * Makes every plugin named in a {@code wthit_plugins.json} on the class path (plugin id to
     * {@code {"initializer": class name}}) and lets it register; none while WTHIT is not loaded.
     */
    public static WthitHost load() {
        WthitHost host = new WthitHost();
        if (!ModList.get().isLoaded("wthit")) return host;
        ClassLoader loader = WthitHost.class.getClassLoader();
        try {
            for (URL file : Collections.list(loader.getResources("wthit_plugins.json"))) {
                try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement plugin : JsonParser.parseReader(reader).getAsJsonObject().asMap().values()) {
                        String initializer = plugin.getAsJsonObject().get("initializer").getAsString();
                        ((IWailaPlugin) Class.forName(initializer, true, loader).getDeclaredConstructor().newInstance())
                                .register(host);
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Couldn't load the WTHIT plugins", e);
        }
        return host;
    }

    @Override
    public <T extends BlockEntity> void addBlockData(IDataProvider<T> provider, Class<? extends T> target) {
        blockData.add(new Data(provider, target));
    }

    @Override
    public void addComponent(IBlockComponentProvider provider, TooltipPosition position, Class<?> target) {
        components.add(new Component(provider, position, target));
    }
}
