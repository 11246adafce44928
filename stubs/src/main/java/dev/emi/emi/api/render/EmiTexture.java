// Stand-in for EMI's texture (the real one is not available here).
package dev.emi.emi.api.render;

/** A texture EMI draws in a recipe (nothing is drawn here). */
public final class EmiTexture {

    public static final EmiTexture EMPTY_ARROW = new EmiTexture();

    private EmiTexture() {
    }
}
