package de.pelderix.plantations.mineral;

import de.pelderix.plantations.registry.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Ash from two sources: shovelling a burning campfire, and taking smelted items out of a furnace,
 * where the yield scales with the number of items taken.
 */
@EventBusSubscriber(modid = "plantations")
public final class WoodAsh {

    /** How many smelted items make one piece of ash. */
    public static final int ITEMS_PER_ASH = 8;

    private WoodAsh() {}

    @SubscribeEvent
    public static void putOutCampfire(PlayerInteractEvent.RightClickBlock event) {
        BlockState state = event.getLevel().getBlockState(event.getPos());
        if (event.getLevel().isClientSide
                || !(event.getItemStack().getItem() instanceof ShovelItem)
                || !(state.getBlock() instanceof CampfireBlock)
                || !state.getValue(CampfireBlock.LIT)) {
            return;
        }
        // Drops 1 or 2 ash, since nextInt(2) gives 0 or 1. The event is not cancelled, so the
        // shovel's own interaction with the campfire still runs.
        Block.popResource(event.getLevel(), event.getPos(),
                new ItemStack(ModItems.WOOD_ASH.get(), 1 + event.getLevel().random.nextInt(2)));
    }

    @SubscribeEvent
    public static void furnace(PlayerEvent.ItemSmeltedEvent event) {
        int smelted = event.getSmelting().getCount();
        // One ash per full eight items, plus one more with a chance of remainder in eight. For
        // example, 20 items give 2 ash and a third with chance 4 in 8, while 3 items give 0 or 1.
        int ash = smelted / ITEMS_PER_ASH
                + (event.getEntity().getRandom().nextInt(ITEMS_PER_ASH) < smelted % ITEMS_PER_ASH ? 1 : 0);
        // The roll is made before the client-side check, so it draws from the player's random on
        // both sides.
        if (ash <= 0 || event.getEntity().level().isClientSide) {
            return;
        }
        /* The ash goes straight to the player who took the smelted items. */
        ItemHandlerHelper.giveItemToPlayer(event.getEntity(), new ItemStack(ModItems.WOOD_ASH.get(), ash));
    }
}
