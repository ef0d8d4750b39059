/*
 * Maps bead colors 0..290 to glowing variants by adding 8192, so glowing ids occupy 8192..8482. It
 * also provides RGB helpers for a lightened glow tint and for scaling by a light factor.
 */
package com.symetor.cube.bead;

public final class GlowBeads {

    public static final int GLOW_BASE = 8192;

    // Number of base colors that have a glowing variant
    private static final int COLOR_COUNT = 291;

    private static final int GLOW_MIX = 30;

    private GlowBeads() {
    }

    public static boolean isGlowing(int color) {
        return color >= GLOW_BASE && color < GLOW_BASE + COLOR_COUNT;
    }

    public static boolean canGlow(int color) {
        return color >= 0 && color < COLOR_COUNT;
    }

    public static int toGlow(int color) {
        // Returns -1 for colors that have no glow variant.
        return canGlow(color) ? GLOW_BASE + color : -1;
    }

    public static int toBase(int color) {
        return isGlowing(color) ? color - GLOW_BASE : color;
    }

    public static int glowTint(int rgb) {
        int r = rgb >> 16 & 0xff;
        int g = rgb >> 8 & 0xff;
        int b = rgb & 0xff;
        // Moves each channel 30% toward white with integer division. For example, red 100 becomes
        // 100 + 155*30/100 = 146.
        r += (255 - r) * GLOW_MIX / 100;
        g += (255 - g) * GLOW_MIX / 100;
        b += (255 - b) * GLOW_MIX / 100;
        return (r << 16) | (g << 8) | b;
    }

    public static int applyLight(int rgb, float factor) {
        int r = Math.round((rgb >> 16 & 0xff) * factor);
        int g = Math.round((rgb >> 8 & 0xff) * factor);
        int b = Math.round((rgb & 0xff) * factor);
        return (r << 16) | (g << 8) | b;
    }
}
