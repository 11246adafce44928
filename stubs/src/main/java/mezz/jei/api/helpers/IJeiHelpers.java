// Stand-in for JEI's helpers (the real one is not available here).
package mezz.jei.api.helpers;

public interface IJeiHelpers {

    IGuiHelper getGuiHelper();
}
