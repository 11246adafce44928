/*
 * A container screen for the seed bank that shows the genetics of whatever slot the mouse is over.
 * The background comes from one texture sized to a taller window. renderLabels reads the hovered
 * stack on every frame. With a genome it draws a labelled bar for each of five traits. Without one
 * it shows vigor stars, or a hint when there is no vigor.
 */
package de.pelderix.plantations.client;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.content.seedbank.SeedBankMenu;
import de.pelderix.plantations.logic.genetics.Vigor;
import de.pelderix.plantations.registry.ModComponents;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class SeedBankScreen extends AbstractContainerScreen<SeedBankMenu> {

    private static final ResourceLocation TEXTURE = Plantations.id("textures/gui/container/seed_bank.png");
    /**
     * The order of these keys must match the order of the values array built in renderLabels,
     * since both are indexed together.
     */
    private static final String[] TRAITS = {"potency", "yield", "flowering", "hardiness", "thc"};
    private static final int STRIP_X = 9;
    /**
     * Origin of the trait strip, in GUI-local pixels. renderLabels draws relative to the window's
     * top-left corner.
     */
    private static final int STRIP_Y = 76;

    public SeedBankScreen(SeedBankMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageHeight = 186;
        // The label goes 94 pixels above the bottom edge, which places it at y 92 for this
        // 186-pixel window.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after the parent render, so it appears on top of the slots and
        // labels.
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        // With no hovered slot the stack is empty and has no genome, so the hint branch runs.
        var stack = this.hoveredSlot != null ? this.hoveredSlot.getItem() : ItemStack.EMPTY;
        var genome = stack.get(ModComponents.GENOME.get());
        if (genome == null) {
            // Without a genome, show the vigor stars if there are any, otherwise a hint.
            var vigor = stack.get(ModComponents.VIGOR.get());
            var hint = vigor != null && vigor > 0
                    ? Component.translatable("genetics.plantations.vigor",
                            "★".repeat(vigor) + "☆".repeat(Vigor.MAX_LEVEL - vigor))
                    : Component.translatable("container.plantations.seed_bank.hint");
            graphics.drawString(this.font, hint, 10, STRIP_Y + 4, 0x404040, false);
            return;
        }
        // One labelled bar per trait, coloured by its value.
        double[] values = {genome.potency(), genome.yield(), genome.flowering(), genome.hardiness(), genome.thc()};
        for (int i = 0; i < TRAITS.length; i++) {
            // Columns are 32 pixels apart with 28-pixel bars, which leaves 4-pixel gaps. The fifth
            // column starts at x 137 and its bar ends at 165.
            int x = STRIP_X + i * 32;
            graphics.drawString(this.font, Component.translatable("genetics.plantations.short." + TRAITS[i]),
                    x, STRIP_Y, 0x404040, false);
            // The full-width dark track is drawn first, and the coloured value bar is painted over
            // it.
            graphics.fill(x, STRIP_Y + 10, x + 28, STRIP_Y + 13, 0xFF373737);
            // The value is treated as a fraction of the full bar, so 0.5 fills 14 of the 28
            // pixels.
            int width = (int) Math.round(28 * values[i]);
            // From 0.66 up the bar is green, from 0.33 up it is orange, and below that it is red.
            // A value of 0.5 is orange.
            int colour = values[i] >= 0.66 ? 0xFF55AB2D : values[i] >= 0.33 ? 0xFFDE8B25 : 0xFFBF2529;
            graphics.fill(x, STRIP_Y + 10, x + width, STRIP_Y + 13, colour);
        }
    }
}
