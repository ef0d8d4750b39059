/*
 * Draws a bead artwork item in place of the base renderer. If ThreeDArtwork.read returns layers,
 * they go through ThreeDLayerRenderer; otherwise BeadArtworkGeometry.visit walks the flat pixel
 * grid and BeadRendering.artworkFace draws each face. Both paths compute one light factor from
 * packedLight and color each cell the same way: glowing colors get the glow tint and the rest are
 * dimmed by the factor. Each path pushes a pose, applies the same inset, pops, and then cancels
 * the callback.
 */
package com.symetor.cube.mixin.client;

import com.brainlayers.client.pegboard.BeadArtworkGeometry;
import com.brainlayers.client.pegboard.BeadRendering;
import com.brainlayers.content.pegboard.BeadArtworkPattern;
import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardData;
import com.brainlayers.content.pegboard.PegboardItem;
import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.GlowBeads;
import com.symetor.cube.bead.ThreeDArtwork;
import com.symetor.cube.bead.ThreeDDisplay;
import com.symetor.cube.client.ArtworkLighting;
import com.symetor.cube.client.ThreeDLayerRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 拼豆画作物品渲染 mixin：带立体数据的画作按层渲染立体拼豆，否则按平面画作逐格渲染；
 * 两种情况下发光格都使用发光色，其余格按光照变暗。原版渲染始终被取消。
 */
@Mixin(targets = "com.brainlayers.client.pegboard.BeadRendering$Artwork")
public abstract class BeadArtworkRendererMixin {

    /**
     * Injected at HEAD and cancelled on both paths, so the body of renderByItem never runs for any
     * artwork stack.
     */
    @Inject(method = "renderByItem", at = @At("HEAD"), cancellable = true)
    private void ppbule$renderGlowingBeads(ItemStack stack, ItemDisplayContext context, PoseStack pose,
            MultiBufferSource buffers, int packedLight, int overlay, CallbackInfo ci) {
        // Null means the stack holds no 3D data. A non-null list must hold at least one layer,
        // because getFirst is called on it below.
        List<ArtworkLayer> layers = ThreeDArtwork.read(stack);
        if (layers == null) {
            // 平面画作：尺寸无效时用默认的 4×4 图样
            CompoundTag tag = PegboardItem.data(stack);
            // Explicit Width/Height keys win. If they are absent, both fall back to the square
            // Size key, so a tag with only Size=8 gives an 8×8 grid.
            int width = tag.contains("Width") ? tag.getInt("Width") : tag.getInt("Size");
            int height = tag.contains("Height") ? tag.getInt("Height") : tag.getInt("Size");
            int[] pixels = PegboardData.pixels(tag);
            // The fallback replaces width, height and pixels together, so the pixel array always
            // matches the dimensions passed to visit.
            if (!BeadArtworkPattern.valid(width, height)) {
                width = 4;
                height = 4;
                pixels = BeadPalette.legacyPixels(new byte[]{0, 1, 1, 0, 1, 5, 5, 1, 1, 5, 5, 1, 0, 1, 1, 0});
            }
            pose.pushPose();
            // This inset leaves a 0.06 margin on each side (0.06 + 0.88 + 0.06 = 1.0), centers the
            // art in the unit item square and moves it to the middle of its depth. Thickness is
            // not scaled.
            pose.translate(0.06, 0.06, 0.5);
            pose.scale(0.88F, 0.88F, 1.0F);
            // Computed once per call and captured by the lambda, so every face shares the same
            // dimming.
            float flatLightFactor = ArtworkLighting.factor(packedLight);
            VertexConsumer vertex = buffers.getBuffer(RenderType.debugQuads());
            // The visitor is called once per face with the palette index and the face bounds.
            // Every face is written into the single debugQuads buffer fetched above.
            BeadArtworkGeometry.visit(width, height, pixels, (face, color, left, bottom, right, top) -> {
                int rgb = BeadPalette.rgb(color);
                if (GlowBeads.isGlowing(color)) {
                    rgb = GlowBeads.glowTint(rgb);
                } else {
                    rgb = GlowBeads.applyLight(rgb, flatLightFactor);
                }
                BeadRendering.artworkFace(pose, vertex, face, rgb, left, bottom, right, top);
            });
            // The pop must come before cancelling so the caller's pose stack is left balanced.
            pose.popPose();
            ci.cancel();
            return;
        }
        float lightFactor = ArtworkLighting.factor(packedLight);

        pose.pushPose();
        pose.translate(0.06, 0.06, 0.5);
        pose.scale(0.88F, 0.88F, 1.0F);
        // 第一人称手持时叠加画作自带的物品变换（平移、旋转、缩放）
        if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            // The item transform applies only in first person and only when it is not the
            // identity. Because it follows the inset, its translation is measured in the inset,
            // 0.88-scaled space. The order is translate, then XYZ rotation from degrees, then
            // uniform scale.
            ThreeDDisplay transform = ThreeDDisplay.read(stack);
            if (transform != null && !transform.isItemIdentity()) {
                pose.translate(transform.itemX(), transform.itemY(), transform.itemZ());
                pose.mulPose(new Quaternionf().rotationXYZ(
                        (float) Math.toRadians(transform.itemRX()),
                        (float) Math.toRadians(transform.itemRY()),
                        (float) Math.toRadians(transform.itemRZ())));
                pose.scale(transform.itemScale(), transform.itemScale(), transform.itemScale());
            }
        }
        // The first layer's maxSide is passed as the reference size for every layer. The color
        // function mirrors the flat path's glow and light rule.
        ThreeDLayerRenderer.renderLayers(
                pose, buffers, layers, layers.getFirst().maxSide(),
                color -> {
                    int rgb = BeadPalette.rgb(color);
                    // 发光格不受光照影响
                    return GlowBeads.isGlowing(color)
                            ? GlowBeads.glowTint(rgb) : GlowBeads.applyLight(rgb, lightFactor);
                });
        pose.popPose();
        ci.cancel();
    }
}
