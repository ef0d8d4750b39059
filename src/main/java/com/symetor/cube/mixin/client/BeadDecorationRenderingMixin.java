/*
 * Swaps one BeadArtworkGeometry.visit call inside BeadDecorationRendering.draw for a per-layer
 * loop when the decoration data holds 3D layers. Each layer is positioned with its own offset and
 * rotation and then drawn through the original FaceConsumer, so face emission itself is unchanged.
 * With no layers, or with a non-positive reference side, the wrapped call runs as before with its
 * original arguments.
 */
package com.symetor.cube.mixin.client;

import com.brainlayers.client.pegboard.BeadArtworkGeometry;
import com.brainlayers.content.pegboard.BeadDecoration;
import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.ThreeDArtwork;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * 装饰渲染支持立体画布：各层按自身偏移与旋转定位，XY 按该层边长与首层边长之比缩放；
 * 没有立体数据（或首层边长无效）时回落到原版的逐像素渲染。
 */
@Mixin(targets = "com.brainlayers.client.pegboard.BeadDecorationRendering")
public abstract class BeadDecorationRenderingMixin {

    /**
     * Only this one visit call is wrapped. In the layered path the width, height and pixels passed
     * to it are ignored.
     */
    @WrapOperation(method = "draw", at = @At(value = "INVOKE",
            target = "Lcom/brainlayers/client/pegboard/BeadArtworkGeometry;visit("
                    + "II[ILcom/brainlayers/client/pegboard/BeadArtworkGeometry$FaceConsumer;)V"))
    private static void ppbule$renderThreeDLayers(int width, int height, int[] pixels,
            BeadArtworkGeometry.FaceConsumer consumer, Operation<Void> original,
            @Local(argsOnly = true) ItemStack stack, @Local(argsOnly = true) PoseStack pose) {
        List<ArtworkLayer> layers = ThreeDArtwork.readDecoration(
                BeadDecoration.data(stack));
        if (layers == null) {
            original.call(width, height, pixels, consumer); // 平面画布：原版逐像素
            return;
        }
        int maxSide = layers.getFirst().maxSide();
        // Guards the division below. The first layer's side is the denominator for every layer's
        // squeeze factor.
        if (maxSide <= 0) {
            original.call(width, height, pixels, consumer);
            return;
        }
        for (ArtworkLayer layer : layers) {
            // Example: a layer side of 8 against a first-layer side of 16 gives 0.5, so the layer
            // is drawn at half size in XY. The first layer always gets 1.0.
            float squeeze = (float) layer.maxSide() / maxSide;
            pose.pushPose();
            // Offsets are in sixteenths of a block unit, so offsetX = 8 shifts by 0.5.
            pose.translate(layer.offsetX() / 16.0F, layer.offsetY() / 16.0F, layer.offsetZ() / 16.0F);
            // The quaternion is skipped when all three angles are zero.
            if (layer.rotX() != 0 || layer.rotY() != 0 || layer.rotZ() != 0) {
                pose.mulPose(new Quaternionf().rotationXYZ(
                        (float) Math.toRadians(layer.rotX()),
                        (float) Math.toRadians(layer.rotY()),
                        (float) Math.toRadians(layer.rotZ())));
            }
            pose.scale(squeeze, squeeze, 1.0F); // XY 按比例缩放，厚度不变
            // The push/pop around each layer keeps one layer's transforms from accumulating into
            // the next.
            BeadArtworkGeometry.visit(layer.width(), layer.height(), layer.pixels(), consumer);
            pose.popPose();
        }
    }
}
