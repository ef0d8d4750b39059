// Stand-in for the pegboard mod's decoration rendering: draws an attached artwork on its item in its pose.
package com.brainlayers.client.pegboard;

import com.brainlayers.content.pegboard.BeadArtworkPattern;
import com.brainlayers.content.pegboard.BeadDecoration;
import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

public final class BeadDecorationRendering {
    private BeadDecorationRendering() {
    }

    public static void draw(ItemStack stack, PoseStack pose, MultiBufferSource buffers) {
        CompoundTag deco = BeadDecoration.data(stack);
        int width = deco.getInt("Width"), height = deco.getInt("Height");
        int[] pixels = PegboardData.pixels(deco);
        if (!BeadArtworkPattern.valid(width, height) || pixels.length != width * height) return;
        BeadDecoration.Pose placement = BeadDecoration.Pose.of(deco.getString("Pose"));
        pose.pushPose();
        pose.translate(0.5, 0.5, 0.5);
        pose.mulPose(new Quaternionf().rotationYXZ((float) Math.toRadians(placement.yaw),
                (float) Math.toRadians(placement.pitch), 0F));
        pose.translate(-0.5, -0.5, 0.5);
        VertexConsumer vertex = buffers.getBuffer(RenderType.debugQuads());
        BeadArtworkGeometry.visit(width, height, pixels, (face, color, left, bottom, right, top) ->
                BeadRendering.artworkFace(pose, vertex, face, BeadPalette.rgb(color), left, bottom, right, top));
        pose.popPose();
    }
}
