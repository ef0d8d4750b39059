/*
 * Holds the current pegboard background as a light and a dark shade in static fields, both
 * starting at the defaults. set derives and replaces both shades from one RGB value.
 */
package com.symetor.cube.client;

import com.symetor.cube.bead.PegboardBackgrounds;

public final class PegboardBackgroundState {

    private static int light = PegboardBackgrounds.DEFAULT_LIGHT;
    private static int dark = PegboardBackgrounds.DEFAULT_DARK;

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
