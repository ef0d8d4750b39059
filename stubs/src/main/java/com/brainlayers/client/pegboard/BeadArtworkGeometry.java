// Stand-in for the pegboard mod's artwork geometry: one front and one back face per bead of a picture.
package com.brainlayers.client.pegboard;

public final class BeadArtworkGeometry {
    public enum Face { FRONT, BACK }

    @FunctionalInterface
    public interface FaceConsumer {
        void accept(Face face, int color, float left, float bottom, float right, float top);
    }

    private BeadArtworkGeometry() {
    }

    public static void visit(int width, int height, int[] pixels, FaceConsumer consumer) {
        float side = Math.max(width, height);
        float offsetX = (side - width) / 2F, offsetY = (side - height) / 2F;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                if (pixel == 0) continue;
                float left = (offsetX + x) / side, right = (offsetX + x + 1) / side;
                float top = 1F - (offsetY + y) / side, bottom = 1F - (offsetY + y + 1) / side;
                consumer.accept(Face.FRONT, pixel - 1, left, bottom, right, top);
                consumer.accept(Face.BACK, pixel - 1, left, bottom, right, top);
            }
        }
    }
}
