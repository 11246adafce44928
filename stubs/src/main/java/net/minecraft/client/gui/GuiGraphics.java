// Stand-in for Mojang's GuiGraphics (the real one is not available here).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Headless drawing: nothing is drawn, every call is kept as a {@link Drawn} entry (in screen
 * coordinates, after the pose) so a run can read what a screen showed.
 */
public class GuiGraphics {
    /**
     * One drawn thing. kind is text, fill, blit, sprite, item or tooltip; what is the text, the
     * texture or sprite id, or the item id.
     */
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {}

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /** All that was drawn, in order. */
    public List<Drawn> drawn() {
        return drawn;
    }

    private void add(String kind, String what, int x, int y, int width, int height, int color) {
        float[] at = pose.transform(x, y, 0);
        drawn.add(new Drawn(kind, what, Math.round(at[0]), Math.round(at[1]), width, height, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        add("text", text, x, y, font.width(text), font.lineHeight, color);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, string(text), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawCenteredString(font, string(text), x, y, color);
    }

    /** Draws the text wrapped to the width, one line below the other. */
    public void drawWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            drawString(font, line, x, y, color, false);
            y += font.lineHeight;
        }
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", "", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        add("blit", texture.toString(), x, y, width, height, -1);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        add("sprite", sprite.toString(), x, y, width, height, -1);
    }

    /** Draws the part (u, v, width, height) of a sprite of the given full size. */
    public void blitSprite(ResourceLocation sprite, int spriteWidth, int spriteHeight, int u, int v,
                           int x, int y, int width, int height) {
        add("sprite", sprite.toString(), x, y, width, height, -1);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) add("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), x, y, 16, 16, -1);
    }

    /** The count in the item's lower right corner, when above one. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    /** The stack's full tooltip as the client player sees it, one entry with its lines joined by newlines. */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        Minecraft minecraft = Minecraft.getInstance();
        tooltip(font, stack.getTooltipLines(Item.TooltipContext.of(minecraft.level), minecraft.player, TooltipFlag.NORMAL), x, y);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        tooltip(font, List.of(text), x, y);
    }

    private void tooltip(Font font, List<Component> lines, int x, int y) {
        List<String> text = lines.stream().map(Component::getString).toList();
        int width = text.stream().mapToInt(font::width).max().orElse(0);
        add("tooltip", String.join("\n", text), x, y, width, lines.size() * font.lineHeight, -1);
    }

    private static String string(FormattedCharSequence text) {
        StringBuilder out = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }
}
