// Stand-in for Minecraft's SoundType (the real one is not available here).
package net.minecraft.world.level.block;

/** The sounds of a block; the stand-in plays none, so only the kind is kept. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType CROP = new SoundType("crop");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType NETHER_ORE = new SoundType("nether_ore");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");

    private final String name;

    public SoundType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
