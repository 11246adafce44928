/*
 * Shows a title, a wrapped message and three buttons that each store an intensity and a
 * photosensitivity choice, mark the warning as answered, save the config and close the screen.
 * Escape is disabled, so a button is the only way out.
 */
package de.pelderix.plantations.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineLabel;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The one-time warning before the first of the substance visuals, with an opt-out of all of
 * them. Deciding on an intensity is the answer: the chosen intensity and the chosen
 * photosensitivity mode are applied right away.
 */
public class VisualsWarningScreen extends Screen {

    private MultiLineLabel message = MultiLineLabel.EMPTY;

    public VisualsWarningScreen() {
        super(Component.translatable("screen.plantations.visuals_warning.title"));
    }

    @Override
    protected void init() {
        // Built in init because the font and width are known only then; it wraps to the screen
        // width minus 60 and is rebuilt whenever init runs again.
        message = MultiLineLabel.create(font,
                Component.translatable("screen.plantations.visuals_warning.message"), width - 60);
        int y = height / 2 + 30;
        // The three 100-wide buttons sit 5 apart, centred: for width 400 they start at x 45, 150
        // and 255.
        addRenderableWidget(Button.builder(
                        Component.translatable("screen.plantations.visuals_warning.keep"),
                        b -> answer(1.0, false))
                .bounds(width / 2 - 155, y, 100, 20).build());
        addRenderableWidget(Button.builder(
                        Component.translatable("screen.plantations.visuals_warning.gentle"),
                        b -> answer(1.0, true))
                .bounds(width / 2 - 50, y, 100, 20).build());
        addRenderableWidget(Button.builder(
                        Component.translatable("screen.plantations.visuals_warning.off"),
                        b -> answer(0.0, false))
                .bounds(width / 2 + 55, y, 100, 20).build());
    }

    /**
     * Once WARNING_SHOWN is true, SubstanceVisuals.warned() turns true, and its tick stops opening
     * this screen and lets the goal strength through.
     */
    private void answer(double intensity, boolean photosensitive) {
        VisualsConfig.INTENSITY.set(intensity);
        VisualsConfig.PHOTOSENSITIVE.set(photosensitive);
        VisualsConfig.WARNING_SHOWN.set(true);
        VisualsConfig.SPEC.save();
        onClose();
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false; // An answer must be given
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background and buttons are drawn first, so the title and message are drawn on top of
        // them.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 60, 0xFFFFFF);
        message.renderCentered(graphics, width / 2, height / 2 - 40);
    }
}
