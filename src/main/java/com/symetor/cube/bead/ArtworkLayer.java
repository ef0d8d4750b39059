/*
 * Immutable description of one flat pixel layer of a 3D artwork: its grid size, pixel data, and
 * placement offset and rotation on each axis. Changes return a new record that shares the same
 * pixel array.
 */
package com.symetor.cube.bead;

public record ArtworkLayer(int width, int height, int[] pixels,
                           int offsetX, int offsetY, int offsetZ,
                           int rotX, int rotY, int rotZ) {
    public static ArtworkLayer of(int width, int height, int[] pixels, int offsetX, int offsetY, int offsetZ) {
        return new ArtworkLayer(width, height, pixels, offsetX, offsetY, offsetZ, 0, 0, 0);
    }
    
    public ArtworkLayer translated(int dx, int dy, int dz) {
        return new ArtworkLayer(width, height, pixels, offsetX + dx, offsetY + dy, offsetZ + dz, rotX, rotY, rotZ);
    }
    
    public int maxSide() {
        return Math.max(width, height);
    }
}
