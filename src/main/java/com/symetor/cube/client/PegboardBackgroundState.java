package com.symetor.cube.client;

import com.symetor.cube.bead.PegboardBackgrounds;

/**
 * Client-wide light and dark background shades, recomputed from one base colour by set and read
 * back by the renderer.
 */
public final class PegboardBackgroundState {

    private static int light = 0xB0B0B0;
    private static int dark = 0xA5A5A5;

    private PegboardBackgroundState() {}

    public static void set(int rgb) {
        light = PegboardBackgrounds.lightShade(rgb);
        dark = PegboardBackgrounds.darkShade(rgb);
    }

    public static int light() {
        return light;
    }

    public static int dark() {
        return dark;
    }
}
