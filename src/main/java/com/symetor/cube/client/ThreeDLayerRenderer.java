package com.symetor.cube.client;

import com.symetor.cube.bead.ArtworkLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.function.IntUnaryOperator;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.joml.Quaternionf;

/**
 * Draws 3D artwork layers as coloured bead boxes in the unit square, placed the way decorations
 * place their layers.
 */
public final class ThreeDLayerRenderer {

    /**
     * Static helpers only.
     */
    private ThreeDLayerRenderer() {
    }

    /**
     * Each non-empty pixel becomes one bead box 1/{@code base} wide and deep, row 0 at the top;
     * {@code colour} maps the palette colour (pixel - 1) to the box's RGB.
     */
    public static void renderLayers(PoseStack pose, MultiBufferSource buffers, List<ArtworkLayer> layers, int base,
                                    IntUnaryOperator colour) {
        // Boxes are 1/base deep and centred on the layer's plane at z = 0.
        float halfDepth = 0.5F / base;
        for (ArtworkLayer layer : layers) {
            pose.pushPose();
            // Offsets are in sixteenths of a block, as in BeadDecorationRenderingMixin.
            pose.translate(layer.offsetX() / 16.0F, layer.offsetY() / 16.0F, layer.offsetZ() / 16.0F);
            // Angles are in degrees, applied as X then Y then Z. The rotation is skipped when all
            // three are zero.
            if (layer.rotX() != 0 || layer.rotY() != 0 || layer.rotZ() != 0) {
                pose.mulPose(new Quaternionf().rotationXYZ(
                        (float) Math.toRadians(layer.rotX()),
                        (float) Math.toRadians(layer.rotY()),
                        (float) Math.toRadians(layer.rotZ())));
            }
            // Example: maxSide 8 with base 16 gives squeeze 0.5, so a 1/8 cell draws as 1/16. Z is
            // not scaled, so the depth stays 1/base.
            float squeeze = (float) layer.maxSide() / base;
            pose.scale(squeeze, squeeze, 1.0F);
            // Within the squeezed pose a cell is 1/maxSide, so on screen every layer's cell is
            // 1/base.
            float cell = 1.0F / layer.maxSide();
            for (int row = 0; row < layer.height(); row++) {
                // Rows run downward from y = 1. For example, with maxSide 4, row 1 spans y
                // 0.5..0.75.
                float top = 1.0F - row * cell;
                for (int col = 0; col < layer.width(); col++) {
                    // Row-major indexing; pixels must hold at least width × height entries.
                    int pixel = layer.pixels()[row * layer.width() + col];
                    if (pixel != 0) {
                        drawBox(pose, buffers, col * cell, top - cell, -halfDepth, (col + 1) * cell, top, halfDepth,
                                colour.applyAsInt(pixel - 1));
                    }
                }
            }
            pose.popPose();
        }
    }

    /** One opaque box between the two corners, six flat-coloured faces wound outward. */
    public static void drawBox(PoseStack pose, MultiBufferSource buffers, float x0, float y0, float z0,
                               float x1, float y1, float z1, int rgb) {
        // Untextured, per-vertex-coloured quads: six faces of four vertices each, so 24 vertices
        // per box.
        VertexConsumer consumer = buffers.getBuffer(RenderType.debugQuads());
        PoseStack.Pose last = pose.last();
        quad(consumer, last, rgb, 0, 0, -1, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0);
        quad(consumer, last, rgb, 0, 0, 1, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1);
        quad(consumer, last, rgb, -1, 0, 0, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0);
        quad(consumer, last, rgb, 1, 0, 0, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1);
        quad(consumer, last, rgb, 0, -1, 0, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1);
        quad(consumer, last, rgb, 0, 1, 0, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
    }

    private static void quad(VertexConsumer consumer, PoseStack.Pose pose, int rgb, float nx, float ny, float nz,
                             float... corners) {
        // corners holds four x, y, z triples, 12 floats; anything beyond them is ignored.
        for (int i = 0; i < 12; i += 3) {
            // Alpha is always 255; any top byte in rgb is dropped.
            consumer.addVertex(pose.pose(), corners[i], corners[i + 1], corners[i + 2])
                    .setColor(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, 255)
                    .setNormal(pose, nx, ny, nz);
        }
    }
}
