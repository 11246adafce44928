// Stand-in for NeoForge's RegisterColorHandlersEvent (the real one is not available here).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** The tint handler events of the mod bus. */
public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {

    /** Registers item tint handlers into the client's ItemColors. */
    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors;

        public Item(ItemColors itemColors) {
            this.itemColors = itemColors;
        }

        public void register(ItemColor color, ItemLike... items) {
            itemColors.register(color, items);
        }
    }
}
