// Stand-in for Minecraft's AbstractContainerMenu (the real one is not available here).
package net.minecraft.world.inventory;

import java.util.stream.IntStream;
import javax.annotation.Nullable;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu: slots over containers, data numbers, the carried stack and button clicks. */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final NonNullList<ContainerData> dataSlots = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    private int[] remoteData = new int[0];
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected static void checkContainerSize(Container container, int size) {
        if (container.getContainerSize() < size) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + size);
    }

    protected static void checkContainerDataCount(ContainerData data, int count) {
        if (data.getCount() < count) throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + count);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public void setData(int id, int value) {
        for (ContainerData data : dataSlots) {
            if (id < data.getCount()) {
                data.set(id, value);
                return;
            }
            id -= data.getCount();
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) { return false; }

    public void slotsChanged(Container container) { broadcastChanges(); }

    /** The server side: from now on the changes go to this synchronizer, starting with every slot and data slot. */
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        remoteSlots.clear();
        remoteData = dataValues();
        for (int i = 0; i < slots.size(); i++) {
            remoteSlots.add(slots.get(i).getItem().copy());
            synchronizer.sendSlotChange(this, i, remoteSlots.get(i));
        }
        for (int id = 0; id < remoteData.length; id++) synchronizer.sendDataChange(this, id, remoteData[id]);
    }

    /** Sends the slots and data slots that changed since they were last sent (nothing without a synchronizer). */
    public void broadcastChanges() {
        // Only slots and data slots are compared here, and the carried stack is never sent to the
        // synchronizer, unlike Minecraft.
        if (synchronizer == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack stack = slots.get(i).getItem();
            if (!ItemStack.matches(remoteSlots.get(i), stack)) {
                remoteSlots.set(i, stack.copy());
                synchronizer.sendSlotChange(this, i, stack);
            }
        }
        int[] data = dataValues();
        for (int id = 0; id < data.length; id++) {
            if (data[id] != remoteData[id]) {
                remoteData[id] = data[id];
                synchronizer.sendDataChange(this, id, data[id]);
            }
        }
    }

    private int[] dataValues() {
        return dataSlots.stream().flatMapToInt(data -> IntStream.range(0, data.getCount()).map(data::get)).toArray();
    }

    /** Closing: the carried stack goes back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** Gives a container's contents back to the player (dropped when they do not fit). */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    /** Moves the stack into the slots start..end-1 (merging first, then empty slots); true if any moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(stack, in)) {
                    int add = Math.min(stack.getCount(), slot.getMaxStackSize(in) - in.getCount());
                    if (add > 0) {
                        in.grow(add);
                        stack.shrink(add);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && in.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** A click on a slot: pick up or put down the carried stack, or quick-move. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Every slot id outside the list is ignored here, whereas Minecraft treats -999 as a click
        // outside the window, which drops the carried stack.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        // The quick move runs once here, where Minecraft repeats quickMoveStack while the slot
        // still holds the same item; click types other than QUICK_MOVE and PICKUP do nothing in
        // this stub.
        if (type == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
        } else if (type == ClickType.PICKUP) {
            ItemStack in = slot.getItem();
            if (carried.isEmpty() && slot.mayPickup(player)) {
                carried = slot.remove(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
                slot.onTake(player, carried);
            } else if (!carried.isEmpty() && slot.mayPlace(carried)) {
                // A different item in the slot leaves both stacks as they are, whereas Minecraft
                // swaps it with the carried stack when the carried stack fits.
                if (in.isEmpty()) slot.setByPlayer(carried.split(button == 0 ? carried.getCount() : 1));
                else if (ItemStack.isSameItemSameComponents(in, carried)) {
                    int add = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(in) - in.getCount());
                    in.grow(add);
                    carried.shrink(add);
                    slot.setChanged();
                }
            }
        }
    }
}
