/*
 * Maps a square ARGB image onto bead palette indices, optionally spreading each pixel's rounding
 * error to neighbours not yet assigned. Nearest-colour lookups go through a static cache that
 * every call shares and that fills one colour bucket at a time.
 */
package com.symetor.cube.client;

import com.brainlayers.content.pegboard.BeadPalette;

public final class PaletteQuantizer {

    /**
     * Five bits per channel give 32*32*32 = 32768 buckets.
     */
    private static final int CACHE_BITS = 5;
    private static final int CACHE_SIZE = 1 << (CACHE_BITS * 3);
    private static final int CACHE_MASK = (1 << CACHE_BITS) - 1;
    private static final short[] NEAREST_CACHE = new short[CACHE_SIZE];
    private static final boolean[] NEAREST_CACHED = new boolean[CACHE_SIZE];

    private PaletteQuantizer() {}

    /**
     * argb must hold at least size*size pixels in row order. Each result is 0 for a pixel with
     * alpha below 128 and the palette index plus 1 otherwise, so index 0 becomes 1.
     */
    public static int[] quantize(int[] argb, int size, boolean dither) {
        int count = size * size;
        int[] out = new int[count];
        float[] r = new float[count];
        float[] g = new float[count];
        float[] b = new float[count];
        boolean[] opaque = new boolean[count];

        for (int i = 0; i < count; i++) {
            int argbPixel = argb[i];
            opaque[i] = (argbPixel >>> 24 & 0xFF) >= 128;
            r[i] = argbPixel >>> 16 & 0xFF;
            g[i] = argbPixel >>> 8 & 0xFF;
            b[i] = argbPixel & 0xFF;
        }

        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * size + x;
                // Transparent pixels get no bead and receive no error, since spread skips them as
                // well.
                if (!opaque[i]) {
                    out[i] = 0;
                    continue;
                }

                // Diffused error can push channels outside 0..255, so they are rounded and clamped
                // before lookup, and the error is measured from the clamped value.
                int qr = clampChannel(Math.round(r[i]));
                int qg = clampChannel(Math.round(g[i]));
                int qb = clampChannel(Math.round(b[i]));
                int bead = nearestColor(qr, qg, qb);
                out[i] = bead + 1;

                if (dither) {
                    // Floyd-Steinberg error diffusion to opaque neighbours
                    int chosen = BeadPalette.COLORS[bead];
                    float er = qr - (chosen >> 16 & 0xFF);
                    float eg = qg - (chosen >> 8 & 0xFF);
                    float eb = qb - (chosen & 0xFF);
                    // Error goes only to the right neighbour and the row below, so pixels already
                    // assigned never change.
                    spread(r, g, b, opaque, size, x + 1, y, er, eg, eb, 7.0F / 16.0F);
                    spread(r, g, b, opaque, size, x - 1, y + 1, er, eg, eb, 3.0F / 16.0F);
                    spread(r, g, b, opaque, size, x, y + 1, er, eg, eb, 5.0F / 16.0F);
                    spread(r, g, b, opaque, size, x + 1, y + 1, er, eg, eb, 1.0F / 16.0F);
                }
            }
        }
        return out;
    }

    private static void spread(float[] r, float[] g, float[] b, boolean[] opaque, int size,
                               int x, int y, float er, float eg, float eb, float weight) {
        // Targets outside the grid are ignored, which drops that share of the error at the edges.
        if (x < 0 || y < 0 || x >= size || y >= size) {
            return;
        }
        int i = y * size + x;
        if (!opaque[i]) {
            return;
        }
        r[i] += er * weight;
        g[i] += eg * weight;
        b[i] += eb * weight;
    }

    private static int clampChannel(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Every colour in a bucket gets the answer computed for the first colour seen in it. For
     * example, channel values 200 and 207 both shift to 25.
     */
    private static int nearestColor(int r, int g, int b) {
        // Cache keyed on the top CACHE_BITS of each channel
        int key = ((r >> (8 - CACHE_BITS)) & CACHE_MASK) << (CACHE_BITS * 2)
                | ((g >> (8 - CACHE_BITS)) & CACHE_MASK) << CACHE_BITS
                | ((b >> (8 - CACHE_BITS)) & CACHE_MASK);
        if (NEAREST_CACHED[key]) {
            return NEAREST_CACHE[key];
        }

        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        // Uses plain squared RGB distance. On a tie the lower index wins, because only a strictly
        // smaller distance replaces best.
        for (int i = 0; i < 291; i++) {
            int paletteColor = BeadPalette.COLORS[i];
            int dr = (paletteColor >> 16 & 0xFF) - r;
            int dg = (paletteColor >> 8 & 0xFF) - g;
            int db = (paletteColor & 0xFF) - b;
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        NEAREST_CACHE[key] = (short) best;
        NEAREST_CACHED[key] = true;
        return best;
    }
}
