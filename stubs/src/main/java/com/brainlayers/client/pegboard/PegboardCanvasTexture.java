// Stand-in for the pegboard mod's canvas texture: rasterizes the menu's pixels and draws them as cells.
package com.brainlayers.client.pegboard;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardMenu;

import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphics;

public class PegboardCanvasTexture {
    private int cachedSize = -1;
    private int[] cachedPixels = new int[0];
    private int[] image = new int[0];

    public void render(GuiGraphics gui, PegboardMenu menu, int canvasX, int canvasY, int view, int cell, int panX, int panY) {
        int size = menu.size;
        if (size != cachedSize || !Arrays.equals(cachedPixels, menu.pixels)) {
            image = rasterize(size, menu.pixels);
            cachedSize = size;
            cachedPixels = menu.pixels.clone();
        }
        gui.fill(canvasX, canvasY, canvasX + view, canvasY + view, 0xFF3C3C3C);
        gui.enableScissor(canvasX, canvasY, canvasX + view, canvasY + view);
        for (int i = 0; i < image.length; i++) {
            int x = canvasX + panX + i % size * cell, y = canvasY + panY + i / size * cell;
            gui.fill(x, y, x + cell, y + cell, image[i]);
        }
        gui.disableScissor();
    }

    private static int[] rasterize(int size, int[] pixels) {
        int[] argb = new int[size * size];
        for (int i = 0; i < argb.length; i++) {
            int rgb = pixels[i] != 0 ? BeadPalette.rgb(pixels[i] - 1) : ((i % size + i / size) & 1) == 0 ? 0xB0B0B0 : 0xA5A5A5;
            argb[i] = 0xFF000000 | rgb;
        }
        return argb;
    }
}
