// Stand-in for JEI's focus group (the real one is not available here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
