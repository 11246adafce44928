// Stand-in for Jade's common registration (the real one is not available here).
package snownee.jade.api;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface IWailaCommonRegistration {

    /** The provider writes server data for block entities of the class. */
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> target);
}
