// Stand-in for WTHIT's registrar (the real one is not available here).
package mcp.mobius.waila.api;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface IRegistrar {

    /** The provider writes server data for block entities of the class. */
    <T extends BlockEntity> void addBlockData(IDataProvider<T> provider, Class<? extends T> target);

    /** The provider adds tooltip lines at the position for blocks (or block entities) of the class. */
    void addComponent(IBlockComponentProvider provider, TooltipPosition position, Class<?> target);
}
