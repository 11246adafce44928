// Stand-in for WTHIT's plugin loading (the real one is not available here).
package mcp.mobius.waila.host;

import java.util.ArrayList;
import java.util.List;

import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IDataProvider;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.TooltipPosition;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Runs a WTHIT plugin against a registrar that keeps what it is given, so a run can read it back. */
public final class WthitHost implements IRegistrar {

    public record Data(IDataProvider<?> provider, Class<?> target) {
    }

    public record Component(IBlockComponentProvider provider, TooltipPosition position, Class<?> target) {
    }

    public final List<Data> blockData = new ArrayList<>();
    public final List<Component> components = new ArrayList<>();

    public static WthitHost load(IWailaPlugin plugin) {
        WthitHost host = new WthitHost();
        plugin.register(host);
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
