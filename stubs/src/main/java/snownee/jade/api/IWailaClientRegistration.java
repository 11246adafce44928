// Stand-in for Jade's client registration (the real one is not available here).
package snownee.jade.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {

    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> target);

    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> target);
}
