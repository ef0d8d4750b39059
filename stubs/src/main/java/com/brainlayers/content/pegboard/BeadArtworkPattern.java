// Stand-in for the pegboard mod's artwork pattern rules: which picture sizes are valid.
package com.brainlayers.content.pegboard;

public final class BeadArtworkPattern {
    public static final int MAX_SIDE = 64;

    private BeadArtworkPattern() {
    }

    public static boolean valid(int width, int height) {
        return width >= 1 && width <= MAX_SIDE && height >= 1 && height <= MAX_SIDE;
    }
}
