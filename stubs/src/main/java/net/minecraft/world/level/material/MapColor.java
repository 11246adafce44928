// Stand-in for Minecraft's MapColor (the real one is not available here).
package net.minecraft.world.level.material;

/** The colour a block shows on maps. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public static final MapColor WOOD = new MapColor(13, 0x8f7748);
    public static final MapColor DIRT = new MapColor(10, 0x976d4d);
    public static final MapColor PLANT = new MapColor(7, 0x007c00);
    public static final MapColor PODZOL = new MapColor(34, 0x815631);
    public static final MapColor METAL = new MapColor(6, 0xa7a7a7);
    public static final MapColor COLOR_BLACK = new MapColor(29, 0x191919);
    public static final MapColor NETHER = new MapColor(35, 0x700200);
    public static final MapColor DEEPSLATE = new MapColor(59, 0x646464);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
