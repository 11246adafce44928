// Stand-in for Jade's plugin loading (the real one is not available here).
package snownee.jade.host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IJadeProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

/** Runs a Jade plugin against registrations that keep what they are given, so a run can read it back. */
public final class JadeHost implements IWailaCommonRegistration, IWailaClientRegistration {

    /** A provider and the class of targets it serves. */
    public record Registered<P extends IJadeProvider>(P provider, Class<?> target) {
    }

    public final List<Registered<IServerDataProvider<BlockAccessor>>> blockData = new ArrayList<>();
    public final List<Registered<IBlockComponentProvider>> blockComponents = new ArrayList<>();
    public final List<Registered<IEntityComponentProvider>> entityComponents = new ArrayList<>();

    public static JadeHost load(IWailaPlugin plugin) {
        JadeHost host = new JadeHost();
        plugin.register(host);
        plugin.registerClient(host);
        return host;
    }

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> target) {
        blockData.add(new Registered<>(provider, target));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> target) {
        blockComponents.add(new Registered<>(provider, target));
    }

    @Override
    public void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> target) {
        entityComponents.add(new Registered<>(provider, target));
    }
}
