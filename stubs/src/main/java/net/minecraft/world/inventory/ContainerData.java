// Stand-in for Minecraft's ContainerData (the real one is not available here).
package net.minecraft.world.inventory;

/** Numbers a menu shows (progress, energy ...). */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
