// Stand-in for NeoForge's CommonHooks (the real one is not available here).
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

/** Hooks the game calls into NeoForge. */
public final class CommonHooks {
    private CommonHooks() {
    }

    /** Ticks the stack burns as fuel, from the furnace fuel data map (0 when it is no fuel). */
    public static int getBurnTime(ItemStack stack, RecipeType<?> type) {
        FurnaceFuel fuel = stack.getItemHolder().getData(NeoForgeDataMaps.FURNACE_FUELS);
        return fuel == null ? 0 : fuel.burnTime();
    }

    /**
     * Whether a crop may take its growth step. The stand-in has no crop-growth listeners (no
     * CropGrowEvent), so the crop's own decision stands.
     */
    public static boolean canCropGrow(Level level, BlockPos pos, BlockState state, boolean def) {
        return def;
    }

    /** Tells listeners a crop grew; the stand-in has none. */
    public static void fireCropGrowPost(Level level, BlockPos pos, BlockState state) {
    }
}
