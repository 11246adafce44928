// Stand-in for JEI's GUI helper (the real one is not available here).
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {

    IDrawable createDrawableItemStack(ItemStack stack);

    IDrawable createDrawableItemLike(ItemLike item);

    IDrawableStatic getRecipeArrow();
}
