/*
 * Shows plant information in WTHIT tooltips in two steps. On the server, `Data` asks
 * `BlockInfo.server` for the lines of the looked-at block entity and writes them into the raw data
 * tag. On the client, `Body` reads them back with the same registry access. For a crop with no
 * block entity and no data, `Body` computes the lines itself. It then adds only the lines
 * `BlockInfo.shown` picks for the player's sneak state. `Lines.write` and `Lines.read` must agree
 * on the format, since they are the only link between the two sides.
 */
package de.pelderix.plantations.compat.wthit;

import de.pelderix.plantations.compat.tooltip.BlockInfo;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IDataProvider;
import mcp.mobius.waila.api.IDataWriter;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IRegistrar;
import mcp.mobius.waila.api.IServerAccessor;
import mcp.mobius.waila.api.ITooltip;
import mcp.mobius.waila.api.IWailaPlugin;
import mcp.mobius.waila.api.TooltipPosition;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * WTHIT integration; the tooltip entries come from {@link BlockInfo}.
 */
public class PlantationsWthitPlugin implements IWailaPlugin {

    @Override
    public void register(IRegistrar registrar) {
        // Registered for `BlockEntity.class`, so this runs for every block entity looked at;
        // whether anything is sent depends only on what `BlockInfo.server` returns.
        registrar.addBlockData(Data.INSTANCE, BlockEntity.class);
        // Registered for `Block.class` rather than block entities, so blocks without one, such as
        // plain crops, still reach `appendBody`.
        registrar.addComponent(Body.INSTANCE, TooltipPosition.BODY, Block.class);
    }

    /** Server-side: writes the block entity's tooltip entries. */
    enum Data implements IDataProvider<BlockEntity> {

        INSTANCE;

        @Override
        public void appendData(IDataWriter data, IServerAccessor<BlockEntity> accessor, IPluginConfig config) {
            var be = accessor.getTarget();
            BlockInfo.Lines lines = BlockInfo.server(accessor.getLevel(), be.getBlockPos(), be.getBlockState(), be);
            // Empty results write nothing, so the client sees no stored entries for blocks
            // `BlockInfo` has nothing to say about.
            if (!lines.isEmpty()) {
                lines.write(data.raw(), accessor.getLevel().registryAccess());
            }
        }
    }

    /** Client-side: renders the stored entries, toggling details on sneak. */
    enum Body implements IBlockComponentProvider {

        INSTANCE;

        @Override
        public void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config) {
            BlockInfo.Lines lines = BlockInfo.Lines.read(accessor.getData().raw(),
                    accessor.getLevel().registryAccess());
            // No server data: compute the lines locally for crops without a block entity.
            if (lines == null && accessor.getBlockEntity() == null
                    && accessor.getBlock() instanceof CropBlock) {
                // `null` is passed as the block entity because the condition above has just
                // checked that there is none.
                lines = BlockInfo.crop(accessor.getLevel(), accessor.getPosition(), accessor.getBlockState(), null);
            }
            if (lines != null) {
                // Sneaking changes which subset of the lines `BlockInfo.shown` returns; the chosen
                // lines are added to the tooltip body in that order.
                BlockInfo.shown(lines, accessor.getPlayer().isShiftKeyDown()).forEach(tooltip::addLine);
            }
        }
    }
}
