// Stand-in for JEI's runtime (the real one is not available here).
package mezz.jei.api.runtime;

public interface IJeiRuntime {

    IIngredientManager getIngredientManager();
}
