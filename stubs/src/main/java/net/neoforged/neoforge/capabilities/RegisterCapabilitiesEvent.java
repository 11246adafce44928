// Stand-in for NeoForge's RegisterCapabilitiesEvent (the real one is not available here).
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on the mod bus so mods attach capabilities to blocks and block entity types. */
public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {

    /** Answers for block entities of the type (on each of its valid blocks). */
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        IBlockCapabilityProvider<T, C> byEntity = (level, pos, state, be, context) -> be != null && be.getType() == type ? provider.getCapability((BE) be, context) : null;
        for (Block block : type.getValidBlocks()) capability.register(block, byEntity);
    }
}
