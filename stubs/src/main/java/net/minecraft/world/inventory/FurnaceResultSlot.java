// Stand-in for Minecraft's FurnaceResultSlot (the real one is not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** A furnace's result slot: nothing may be put in; taking from it tells listeners what the player smelted. */
public class FurnaceResultSlot extends Slot {
    private final Player player;

    public FurnaceResultSlot(Player player, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.player = player;
    }

    @Override
    public boolean mayPlace(ItemStack stack) { return false; }

    @Override
    public void onTake(Player player, ItemStack stack) {
        if (!stack.isEmpty()) NeoForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(this.player, stack));
        super.onTake(player, stack);
    }
}
