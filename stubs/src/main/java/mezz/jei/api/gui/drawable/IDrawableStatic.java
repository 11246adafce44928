// Stand-in for JEI's static drawable (the real one is not available here).
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
