package com.symetor.cube.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Draws vanilla-looking container panels, slot frames and sunken wells with plain fills, so the
 * screens need no texture of their own.
 */
public final class VanillaPanel {

    /**
     * All colours are ARGB with full alpha.
     */
    private static final int PANEL = 0xFFC6C6C6;
    private static final int LIGHT = 0xFFFFFFFF;
    private static final int DARK = 0xFF555555;
    private static final int SLOT_DARK = 0xFF373737;
    private static final int SLOT = 0xFF8B8B8B;

    private VanillaPanel() {
    }

    /** The grey panel with a two-pixel raised bevel. */
    public static void draw(GuiGraphics graphics, int x, int y, int width, int height) {
        bevel(graphics, x, y, width, height, LIGHT, DARK, PANEL);
        // A second bevel one pixel inside gives the two-pixel edge; its fill repaints the inner
        // area again.
        bevel(graphics, x + 1, y + 1, width - 2, height - 2, LIGHT, DARK, PANEL);
    }

    /** An 18x18 sunken slot frame around the 16x16 item at {@code x, y}. */
    public static void drawSlot(GuiGraphics graphics, int x, int y) {
        // Starts one pixel up and left of the item, and 18 wide, leaving a one-pixel frame on each
        // side of the 16×16 item.
        bevel(graphics, x - 1, y - 1, 18, 18, SLOT_DARK, LIGHT, SLOT);
    }

    /** A sunken well covering the whole rectangle, frame included. */
    public static void drawInset(GuiGraphics graphics, int x, int y, int width, int height) {
        bevel(graphics, x, y, width, height, SLOT_DARK, LIGHT, SLOT);
    }

    /**
     * Fills the rectangle, then draws a one-pixel frame: {@code topLeft} along the top and left
     * edges, {@code bottomRight} along the bottom and right; the other two corners keep the fill.
     */
    private static void bevel(GuiGraphics graphics, int x, int y, int width, int height,
                              int topLeft, int bottomRight, int inside) {
        graphics.fill(x, y, x + width, y + height, inside);
        // Fill end coordinates are exclusive. The top edge stops one short of the right, so the
        // top-right pixel keeps the fill. Width and height need to be at least 2.
        graphics.fill(x, y, x + width - 1, y + 1, topLeft);
        graphics.fill(x, y, x + 1, y + height - 1, topLeft);
        graphics.fill(x + 1, y + height - 1, x + width, y + height, bottomRight);
        graphics.fill(x + width - 1, y + 1, x + width, y + height, bottomRight);
    }
}
