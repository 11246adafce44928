// Stand-in for JEI's ingredient type (the real one is not available here).
package mezz.jei.api.ingredients;

/** Names a kind of ingredient; the instance itself is the key. */
public interface IIngredientType<T> {
}
