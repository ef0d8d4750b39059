// Stand-in for the pegboard mod's bead palette: 300 generated colours (24 hue ladders and a grey ladder) with codes.
package com.brainlayers.content.pegboard;

import java.awt.Color;

public final class BeadPalette {
    public static final int[] COLORS = new int[300];
    public static final String[] CODES = new String[COLORS.length];

    static {
        for (int i = 0; i < COLORS.length; i++) {
            int group = i / 12, shade = i % 12;
            COLORS[i] = group < 24
                    ? Color.HSBtoRGB(group / 24F, shade < 6 ? 1F : 1F - (shade - 5) * 0.14F, shade < 6 ? 0.35F + shade * 0.13F : 1F) & 0xFFFFFF
                    : shade * 255 / 11 * 0x010101;
            CODES[i] = (char) ('A' + group) + String.valueOf(shade + 1);
        }
    }

    private BeadPalette() {
    }

    public static boolean valid(int color) {
        return color >= 0 && color < COLORS.length;
    }

    public static int rgb(int color) {
        return color >= 0 && color < COLORS.length ? COLORS[color] : 0;
    }

    public static String code(int color) {
        return color >= 0 && color < CODES.length ? CODES[color] : "?";
    }

    public static int[] legacyPixels(byte[] legacy) {
        int[] pixels = new int[legacy.length];
        for (int i = 0; i < legacy.length; i++) {
            int v = legacy[i] & 0xFF;
            pixels[i] = v != 0 && v <= COLORS.length ? v : 0;
        }
        return pixels;
    }
}
