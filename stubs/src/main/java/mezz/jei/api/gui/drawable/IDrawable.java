// Stand-in for JEI's drawable (the real one is not available here).
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {

    void draw(GuiGraphics graphics, int x, int y);
}
