/*
 * Draws a fertilizer mixer screen with a row for each nutrient N, P and K, each with minus and
 * plus buttons around its current part count, plus a crank button, progress arrow and energy
 * gauge. Each button only sends an inventory button id to the server: the nutrient index 0 to 2
 * for fewer, that index plus 3 for more, and 6 for the crank. The counts shown are read from
 * menu.parts on every label pass, so they change only once the server syncs new values.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerBlockEntity;
import de.pelderix.plantations.content.fertilizer.FertilizerMixerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class FertilizerMixerScreen extends AbstractContainerScreen<FertilizerMixerMenu> {

    private static final ResourceLocation TEXTURE = Plantations.id("textures/gui/container/fertilizer_mixer.png");
    private static final ResourceLocation ARROW = Plantations.id("progress_arrow");
    private static final ResourceLocation ENERGY = Plantations.id("energy_bar");
    /**
     * Array order is the nutrient index used in the button ids and in menu.parts.
     */
    private static final String[] NUTRIENTS = {"N", "P", "K"};
    private static final int TEXT = 0x404040;

    public FertilizerMixerScreen(FertilizerMixerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        for (int nutrient = 0; nutrient < 3; nutrient++) {
            // For P (nutrient 1), minus sends 1 and plus sends 4; the locals are copied so each
            // lambda captures its own row's ids.
            int y = topPos + 18 + nutrient * 18, fewer = nutrient, more = nutrient + 3;
            // The buttons span x 46 to 58 and 74 to 86, leaving the gap that the count, centred at
            // x 66, fills.
            addRenderableWidget(Button.builder(Component.literal("-"), b -> click(fewer)).bounds(leftPos + 46, y, 12, 14).build());
            addRenderableWidget(Button.builder(Component.literal("+"), b -> click(more)).bounds(leftPos + 74, y, 12, 14).build());
        }
        // Button id 6 cranks the mixer.
        addRenderableWidget(Button.builder(Component.translatable("container.plantations.fertilizer_mixer.crank"),
                b -> click(6)).bounds(leftPos + 92, topPos + 56, 38, 16).build());
    }

    private void click(int id) {
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
        // A progress of 0.5 draws 12 of the arrow's 24 pixels.
        int arrow = Math.round(24 * menu.progress());
        if (arrow > 0) {
            graphics.blitSprite(ARROW, 24, 16, 0, 0, leftPos + 98, topPos + 35, arrow, 16);
        }
        // Filled from the bottom like the extractor gauge; a quarter of capacity gives 13 of 52
        // pixels.
        int energy = Math.round(52.0f * menu.energy() / FertilizerMixerBlockEntity.ENERGY_CAPACITY);
        if (energy > 0) {
            graphics.blitSprite(ENERGY, 12, 52, 0, 52 - energy, leftPos + 157, topPos + 17 + 52 - energy, 12, energy);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // super draws the title and inventory labels; the nutrient letters and counts are added on
        // top.
        super.renderLabels(graphics, mouseX, mouseY);
        for (int nutrient = 0; nutrient < 3; nutrient++) {
            // Text sits 3 pixels below each button row's top, which is 18 + nutrient * 18.
            int y = 21 + nutrient * 18;
            graphics.drawString(font, NUTRIENTS[nutrient], 10, y, TEXT, false);
            graphics.drawCenteredString(font, String.valueOf(menu.parts(nutrient)), 66, y, 0xFFFFFF);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The hover box matches the gauge, from x 157 to 168 and y 17 to 68; its tooltip uses the
        // extractor's energy translation key.
        if (mouseX >= leftPos + 157 && mouseX < leftPos + 169 && mouseY >= topPos + 17 && mouseY < topPos + 69) {
            graphics.renderTooltip(font, Component.translatable("container.plantations.extractor.energy",
                    menu.energy(), FertilizerMixerBlockEntity.ENERGY_CAPACITY), mouseX, mouseY);
        } else {
            renderTooltip(graphics, mouseX, mouseY);
        }
    }
}
