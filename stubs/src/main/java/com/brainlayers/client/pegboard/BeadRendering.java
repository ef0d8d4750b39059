// Stand-in for the pegboard mod's bead rendering: artwork faces as coloured quads and the artwork item renderer.
package com.brainlayers.client.pegboard;

import com.brainlayers.content.pegboard.BeadArtworkPattern;
import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardData;
import com.brainlayers.content.pegboard.PegboardItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public final class BeadRendering {
    public static final float HALF_DEPTH = 1F / 32F;

    private BeadRendering() {
    }

    public static void artworkFace(PoseStack pose, VertexConsumer vertex, BeadArtworkGeometry.Face face, int rgb,
            float left, float bottom, float right, float top) {
        Matrix4f matrix = pose.last().pose();
        boolean front = face == BeadArtworkGeometry.Face.FRONT;
        float z = front ? HALF_DEPTH : -HALF_DEPTH;
        float[] xs = front ? new float[]{left, right, right, left} : new float[]{left, left, right, right};
        float[] ys = front ? new float[]{bottom, bottom, top, top} : new float[]{bottom, top, top, bottom};
        for (int i = 0; i < 4; i++) {
            vertex.addVertex(matrix, xs[i], ys[i], z).setColor(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, 0xFF);
        }
    }

    public static class Artwork {
        public Artwork() {
        }

        public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                MultiBufferSource buffers, int light, int overlay) {
            CompoundTag tag = PegboardItem.data(stack);
            int width = tag.contains("Width") ? tag.getInt("Width") : tag.getInt("Size");
            int height = tag.contains("Height") ? tag.getInt("Height") : tag.getInt("Size");
            int[] pixels = PegboardData.pixels(tag);
            if (!BeadArtworkPattern.valid(width, height) || pixels.length != width * height) return;
            pose.pushPose();
            pose.translate(0.06, 0.06, 0.5);
            pose.scale(0.88F, 0.88F, 1.0F);
            VertexConsumer vertex = buffers.getBuffer(RenderType.debugQuads());
            BeadArtworkGeometry.visit(width, height, pixels, (face, color, left, bottom, right, top) ->
                    artworkFace(pose, vertex, face, BeadPalette.rgb(color), left, bottom, right, top));
            pose.popPose();
        }
    }
}
