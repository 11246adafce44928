/*
 * Draws an extractor screen from the menu's synced energy, progress, selected tier and input
 * stack. The tier list comes from ExtractorBlockEntity.tiers for the current recipe manager and
 * input. It is recomputed on each background draw and each render, and is empty while no level
 * exists. hoveredTier maps the cursor onto a column of TIERS cells, each 52 by 18 pixels. That one
 * mapping drives both the click, which sends the tier index as a button id, and the tier tooltip.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.extractor.ExtractingRecipe;
import de.pelderix.plantations.content.extractor.ExtractorBlockEntity;
import de.pelderix.plantations.content.extractor.ExtractorMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * The extractor: progress arrow and the energy gauge are sprites driven by values the menu syncs,
 * the three tier buttons are regions of the machine texture, and everything invariable about the
 * screen is in that texture. Clicking a tier plays the vanilla button click sound.
 */
public class ExtractorScreen extends AbstractContainerScreen<ExtractorMenu> {

    private static final ResourceLocation TEXTURE = Plantations.id("textures/gui/container/extractor.png");
    private static final ResourceLocation ARROW = Plantations.id("progress_arrow");
    private static final ResourceLocation ENERGY = Plantations.id("energy_bar");
    private static final ResourceLocation SELECTED = Plantations.id("tier_selected");

    /**
     * The energy gauge is 12 pixels wide and 52 tall; the tooltip hit test reuses these values.
     */
    private static final int ENERGY_X = 9, ENERGY_Y = 17, ENERGY_H = 52;

    public ExtractorScreen(ExtractorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    private List<RecipeHolder<ExtractingRecipe>> tiers() {
        // Without a level the list is empty, so the tier cells show only the selection highlight.
        return minecraft != null && minecraft.level != null
                ? ExtractorBlockEntity.tiers(minecraft.level.getRecipeManager(), menu.input())
                : List.of();
    }

    /** Which tier button the cursor is over, or -1 for none. */
    private int hoveredTier(double mouseX, double mouseY) {
        // Converts to coordinates inside the tier column; a cursor 30 pixels below its top gives
        // 30 / 18 = 1, the second tier.
        int x = (int) mouseX - leftPos - 116, y = (int) mouseY - topPos - 16;
        if (x < 0 || x >= 52 || y < 0 || y >= 18 * ExtractorBlockEntity.TIERS) {
            return -1;
        }
        return y / 18;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // The energy bar fills from the bottom.
        int energy = Math.round((float) ENERGY_H * menu.energy() / ExtractorBlockEntity.ENERGY_CAPACITY);
        // Half of capacity gives round(52 * 0.5) = 26 pixels; the sprite is cut from v = 52 -
        // energy, so its bottom part is drawn, aligned to the gauge bottom.
        if (energy > 0) {
            graphics.blitSprite(ENERGY, 12, ENERGY_H, 0, ENERGY_H - energy, leftPos + ENERGY_X, topPos + ENERGY_Y + ENERGY_H - energy, 12, energy);
        }
        // A progress of 0.5 draws the left 12 of the 24 arrow pixels.
        int arrow = Math.round(24 * menu.progress());
        if (arrow > 0) {
            graphics.blitSprite(ARROW, 24, 16, 0, 0, leftPos + 57, topPos + 35, arrow, 16);
        }

        List<RecipeHolder<ExtractingRecipe>> tiers = tiers();
        // The loop covers all TIERS cells, so the selection highlight can show on a cell with no
        // recipe behind it.
        for (int i = 0; i < ExtractorBlockEntity.TIERS; i++) {
            int x = leftPos + 116, y = topPos + 16 + i * 18;
            // Highlight the selected tier.
            if (i == menu.tier()) {
                graphics.blitSprite(SELECTED, x, y, 52, 18);
            }
            if (i < tiers.size()) {
                ExtractingRecipe recipe = tiers.get(i).value();
                graphics.renderItem(recipe.result(), x + 2, y + 1);
                // The amount turns red when the input stack holds fewer items than the recipe
                // consumes.
                boolean enough = menu.input().getCount() >= recipe.count();
                graphics.drawString(font, "×" + recipe.count(), x + 21, y + 5, enough ? 0x404040 : 0xA03030, false);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int tier = hoveredTier(mouseX, mouseY);
        // Any mouse button over a cell sends its index, whether or not a recipe exists at that
        // position.
        if (tier >= 0 && minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, tier);
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0f));
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int tier = hoveredTier(mouseX, mouseY);
        List<RecipeHolder<ExtractingRecipe>> tiers = tiers();
        // The tooltip needs a recipe at that index, unlike the click.
        if (tier >= 0 && tier < tiers.size()) {
            ExtractingRecipe recipe = tiers.get(tier).value();
            // recipe.time() is divided by 20 ticks per second with integer division, so 50 ticks
            // shows as 2 seconds.
            graphics.renderTooltip(font, Component.translatable("container.plantations.extractor.tier",
                    recipe.result().getHoverName(), recipe.count(), menu.input().getHoverName(), recipe.time() / 20), mouseX, mouseY);
        } else if (mouseX >= leftPos + ENERGY_X && mouseX < leftPos + ENERGY_X + 12
                && mouseY >= topPos + ENERGY_Y && mouseY < topPos + ENERGY_Y + ENERGY_H) {
            graphics.renderTooltip(font, Component.translatable("container.plantations.extractor.energy",
                    menu.energy(), ExtractorBlockEntity.ENERGY_CAPACITY), mouseX, mouseY);
        } else {
            // Only one tooltip appears per frame; the slot tooltip shows only when neither tier
            // nor gauge is hovered.
            renderTooltip(graphics, mouseX, mouseY);
        }
    }
}
