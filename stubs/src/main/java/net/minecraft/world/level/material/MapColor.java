// Stand-in for Minecraft's MapColor (the real one is not available here).
package net.minecraft.world.level.material;

/** The colour a block shows on maps (maps are not drawn here, so only the names exist). */
public final class MapColor {
    public static final MapColor STONE = new MapColor();
    public static final MapColor WOOD = new MapColor();
    public static final MapColor DIRT = new MapColor();
    public static final MapColor PLANT = new MapColor();
    public static final MapColor PODZOL = new MapColor();
    public static final MapColor METAL = new MapColor();
    public static final MapColor COLOR_BLACK = new MapColor();
    public static final MapColor NETHER = new MapColor();
    public static final MapColor DEEPSLATE = new MapColor();

    private MapColor() {}
}
