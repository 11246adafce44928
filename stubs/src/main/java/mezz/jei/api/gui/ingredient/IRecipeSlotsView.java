// Stand-in for JEI's view of a recipe's slots (the real one is not available here).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
