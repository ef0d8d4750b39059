// Stand-in for the pegboard mod's canvas: pixels of a square board plus bead slots (colour, stock).
package com.brainlayers.content.pegboard;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;

public class PegboardCanvas {
    public static final int SLOTS = 8;

    private int[] pixels = new int[0];
    private final int[] colors = new int[SLOTS];
    private final int[] stock = new int[SLOTS];
    private boolean paper;
    public long revision;

    public PegboardCanvas() {
        Arrays.fill(colors, -1);
    }

    public static boolean validSize(int size) {
        return size == 8 || size == 16 || size == 24 || size == 32;
    }

    public int size() {
        return (int) Math.round(Math.sqrt(pixels.length));
    }

    public int[] pixels() {
        return pixels;
    }

    public int[] colors() {
        return colors;
    }

    public int[] stock() {
        return stock;
    }

    public boolean board(int size, boolean paper) {
        if (size != 0 && !validSize(size)) return false;
        pixels = new int[size * size];
        this.paper = paper;
        revision++;
        return true;
    }

    public boolean place(int slot, int pid) {
        if (paper || pid < 0 || pid >= pixels.length || pixels[pid] != 0
                || slot < 0 || slot >= SLOTS || stock[slot] <= 0) return false;
        pixels[pid] = colors[slot] + 1;
        if (--stock[slot] == 0) colors[slot] = -1;
        revision++;
        return true;
    }

    public boolean clear(int pid) {
        if (pid < 0 || pid >= pixels.length || pixels[pid] == 0) return false;
        if (!loadBag(pixels[pid] - 1, 1)) return false;
        pixels[pid] = 0;
        return true;
    }

    public boolean loadBag(int color, int count) {
        if (count <= 0 || !BeadPalette.valid(color)) return false;
        int slot = -1;
        for (int i = SLOTS - 1; i >= 0; i--) {
            if (colors[i] == color) { slot = i; break; }
            if (colors[i] == -1) slot = i;
        }
        if (slot < 0) return false;
        colors[slot] = color;
        stock[slot] += count;
        revision++;
        return true;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        PegboardData.writePixels(tag, pixels);
        tag.putIntArray("Colors", colors);
        tag.putIntArray("Stock", stock);
        tag.putBoolean("Paper", paper);
        return tag;
    }

    public static PegboardCanvas load(CompoundTag tag) {
        PegboardCanvas canvas = new PegboardCanvas();
        int[] pixels = PegboardData.pixels(tag);
        int size = (int) Math.round(Math.sqrt(pixels.length));
        if (size * size == pixels.length && validSize(size)) canvas.pixels = pixels;
        int[] colors = tag.getIntArray("Colors"), stock = tag.getIntArray("Stock");
        if (colors.length == SLOTS && stock.length == SLOTS) {
            System.arraycopy(colors, 0, canvas.colors, 0, SLOTS);
            System.arraycopy(stock, 0, canvas.stock, 0, SLOTS);
        }
        canvas.paper = tag.getBoolean("Paper");
        return canvas;
    }
}
