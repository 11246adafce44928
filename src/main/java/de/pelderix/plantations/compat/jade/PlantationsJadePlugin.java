/*
 * Feeds Jade's hover tooltips with two providers. For blocks, the server half builds BlockInfo
 * lines for blocks with a block entity and writes them into the synced tag. The client half reads
 * those lines back, builds crop lines locally when no server data exists, and filters them by the
 * player's sneak state. For dealer entities, every line comes from the client-side market cache,
 * so no server data is involved.
 */
package de.pelderix.plantations.compat.jade;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.blackmarket.ClientMarketCache;
import de.pelderix.plantations.blackmarket.DealerEntity;
import de.pelderix.plantations.compat.tooltip.BlockInfo;
import de.pelderix.plantations.logic.market.Reputation;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/** Registers the Jade tooltip providers. The tooltip content comes from the shared
 *  {@link de.pelderix.plantations.compat.tooltip.BlockInfo} model. */
@WailaPlugin
public class PlantationsJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Binding to the BlockEntity base class lets one data provider serve every block entity
        // type; BlockInfo.server decides what, if anything, gets sent.
        registration.registerBlockDataProvider(InfoProvider.INSTANCE, BlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(DealerProvider.INSTANCE, DealerEntity.class);
        // Bound to the Block base class, so this component is asked about every hovered block and
        // adds nothing when neither server data nor the crop fallback yields lines.
        registration.registerBlockComponent(InfoProvider.INSTANCE, Block.class);
    }

    /** Shows a block's info on hover; vanilla crops have no block entity, so their
     *  lines are built on the client from the block state. */
    enum InfoProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
        INSTANCE;

        /**
         * Jade identifies this provider by this id; the server-data half and the tooltip half
         * share it because both are the same enum constant.
         */
        private static final ResourceLocation UID = Plantations.id("info");

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            var lines = BlockInfo.server(accessor.getLevel(), accessor.getPosition(),
                    accessor.getBlockState(), accessor.getBlockEntity());
            // An empty result is not written, so blocks with nothing to show add nothing to the
            // synced tag.
            if (!lines.isEmpty()) lines.write(data, accessor.getLevel().registryAccess());
        }

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // Reading uses the registry access of the same level that was used for writing on the
            // server side, so registry-backed content in the lines can be decoded.
            var lines = BlockInfo.Lines.read(accessor.getServerData(), accessor.getLevel().registryAccess());
            // Server data is only provided for block entities, so a vanilla crop carries none —
            // read its state directly on the client instead.
            if (lines == null && accessor.getBlockEntity() == null
                    && accessor.getBlock() instanceof CropBlock) {
                // The block entity argument is null because the condition above has already
                // established that there is none.
                lines = BlockInfo.crop(accessor.getLevel(), accessor.getPosition(),
                        accessor.getBlockState(), null);
            }
            // The sneak state is passed so BlockInfo.shown can choose which lines to show; each
            // resulting component becomes one tooltip line.
            if (lines != null) BlockInfo.shown(lines, accessor.getPlayer().isShiftKeyDown())
                    .forEach(tooltip::add);
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }
    }

    /** Shows the current reputation tier and the hot item while a dealer is hovered. */
    enum DealerProvider implements IEntityComponentProvider {
        INSTANCE;

        private static final ResourceLocation UID = Plantations.id("dealer");

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            // Tier and hot item come only from ClientMarketCache, so the tooltip shows whatever
            // the client last cached and is the same for whichever dealer is hovered.
            int tier = Reputation.tierFor(ClientMarketCache.reputation());
            // The tier's translated name is nested as the argument of the outer key, so the key
            // market.plantations.tier.<name> is resolved inside jade.plantations.dealer.tier.
            tooltip.add(Component.translatable("jade.plantations.dealer.tier", Component.translatable(
                    "market.plantations.tier." + Reputation.name(tier))));
            ItemStack hot = ClientMarketCache.hot();
            // An empty hot stack means there is no hot item, so the second line is left out.
            if (!hot.isEmpty()) tooltip.add(Component.translatable("jade.plantations.dealer.hot", hot.getHoverName()));
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }
    }
}
