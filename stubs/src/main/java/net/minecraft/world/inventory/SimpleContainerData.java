// Stand-in for Minecraft's SimpleContainerData (the real one is not available here).
package net.minecraft.world.inventory;

/** Container data held in an array. */
public class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int count) { values = new int[count]; }

    @Override
    public int get(int index) { return values[index]; }

    @Override
    public void set(int index, int value) { values[index] = value; }

    @Override
    public int getCount() { return values.length; }
}
