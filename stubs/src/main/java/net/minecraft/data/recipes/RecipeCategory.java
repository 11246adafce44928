// Stand-in for Minecraft's RecipeCategory (the real one is not available here).
package net.minecraft.data.recipes;

/** The recipe-book tab of a generated recipe; also the folder of its unlock advancement. */
public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"),
    DECORATIONS("decorations"),
    REDSTONE("redstone"),
    TOOLS("tools"),
    COMBAT("combat"),
    FOOD("food"),
    BREWING("brewing"),
    MISC("misc");

    private final String folder;

    RecipeCategory(String folder) {
        this.folder = folder;
    }

    public String getFolderName() {
        return folder;
    }
}
