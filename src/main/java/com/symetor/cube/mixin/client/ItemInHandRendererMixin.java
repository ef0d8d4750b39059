/*
 * Adds hand and arm rendering for stacks that carry a ThreeDDisplay transform in first person. The
 * HEAD injection on renderArmWithItem reads the transform from the held stack. It then draws the
 * holding arm and, in the main-hand pass, the other arm, each with its own optional per-arm
 * transform. When the holding arm's transform is not the identity, it applies
 * FirstPersonDisplayTransform.applyArm for the rest of the method. The RETURN injection then pops
 * the pose stack once, and ppbule$armPushed is the only link between the two handlers.
 */
package com.symetor.cube.mixin.client;

import com.symetor.cube.bead.ThreeDDisplay;
import com.symetor.cube.client.FirstPersonDisplayTransform;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 第一人称手持渲染：手持带显示变换的物品时，按变换里的显隐开关与姿态画出双手，
 * 并在非恒等时对物品应用手臂变换。
 */
@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    /** 本帧是否压了 {@link #ppbule$pushArmPose} 的 pose（为 true 时须在 RETURN 出栈）。 */
    @Unique private boolean ppbule$armPushed;

    /**
     * Shadow of the target's private arm renderer. The mixin binds calls to the real method, so
     * this body never runs.
     */
    @Shadow
    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight,
                                 float equippedProgress, float swingProgress, HumanoidArm side) {
        throw new UnsupportedOperationException();
    }

    @Inject(method = "renderArmWithItem", at = @At("HEAD"))
    private void ppbule$pushArmPose(AbstractClientPlayer player, float partialTicks, float pitch,
                                    InteractionHand hand, float swingProgress, ItemStack stack,
                                    float equippedProgress, PoseStack poseStack, MultiBufferSource bufferSource,
                                    int combinedLight, CallbackInfo ci) {
        // Reset on every call so a flag left from an earlier pass cannot trigger a pop that
        // matches no push.
        ppbule$armPushed = false;
        ThreeDDisplay transform = ThreeDDisplay.read(stack);
        if (transform == null) {
            return;
        }
        // 持物这只手：玩家可见且变换要求显示时才画
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        // Resolves which physical side holds the stack. For example, a left-handed player's main
        // hand gives LEFT, and that player's off hand gives RIGHT.
        HumanoidArm mainSide = mainHand ? player.getMainArm() : player.getMainArm().getOpposite();
        boolean mainRight = mainSide == HumanoidArm.RIGHT;
        // Invisible players get no arms. Otherwise the show flag for that physical side decides.
        if (!player.isInvisible() && (mainRight ? transform.showRightArm() : transform.showLeftArm())) {
            // Each arm is wrapped in its own push/pop so the per-arm transform never reaches the
            // item pose.
            poseStack.pushPose();
            if (!transform.isArmIdentity(mainRight)) {
                poseStack.translate(transform.armX(mainRight), transform.armY(mainRight), transform.armZ(mainRight));
                poseStack.mulPose(new Quaternionf().rotationXYZ(
                        (float) Math.toRadians(transform.armRX(mainRight)),
                        (float) Math.toRadians(transform.armRY(mainRight)),
                        (float) Math.toRadians(transform.armRZ(mainRight))));
            }
            renderPlayerArm(poseStack, bufferSource, combinedLight, equippedProgress, swingProgress, mainSide);
            poseStack.popPose();
        }
        // Only the main-hand pass draws the other arm, and only when the off hand holds no stack
        // with a display transform (its own pass draws that arm), so the arm is drawn once per frame.
        if (mainHand && ThreeDDisplay.read(player.getOffhandItem()) == null) {
            // 主手渲染时顺带画另一只手（同样受显隐开关控制）
            boolean offRight = !mainRight;
            // Uses the main-hand stack's transform for the other arm's visibility and pose, since
            // only the main-hand pass reaches here.
            if (!player.isInvisible() && (offRight ? transform.showRightArm() : transform.showLeftArm())) {
                poseStack.pushPose();
                if (!transform.isArmIdentity(offRight)) {
                    poseStack.translate(transform.armX(offRight), transform.armY(offRight), transform.armZ(offRight));
                    poseStack.mulPose(new Quaternionf().rotationXYZ(
                            (float) Math.toRadians(transform.armRX(offRight)),
                            (float) Math.toRadians(transform.armRY(offRight)),
                            (float) Math.toRadians(transform.armRZ(offRight))));
                }
                // The off side is recomputed from offRight rather than reusing mainSide's opposite
                // value.
                renderPlayerArm(poseStack, bufferSource, combinedLight, equippedProgress, swingProgress,
                        offRight ? HumanoidArm.RIGHT : HumanoidArm.LEFT);
                poseStack.popPose();
            }
        }
        // For the identity case the flag stays false, so the RETURN handler pops nothing.
        if (transform.isArmIdentity(mainRight)) {
            return; // 恒等变换：不改动物品姿态
        }
        // The flag is set only after applyArm, telling the RETURN handler to pop the pose stack
        // exactly once for this pass.
        FirstPersonDisplayTransform.applyArm(poseStack, transform, mainRight);
        ppbule$armPushed = true;
    }

    /**
     * RETURN injection runs at the method's return points. It undoes the item pose work only when
     * HEAD recorded it.
     */
    @Inject(method = "renderArmWithItem", at = @At("RETURN"))
    private void ppbule$popArmPose(AbstractClientPlayer player, float partialTicks, float pitch,
                                   InteractionHand hand, float swingProgress, ItemStack stack,
                                   float equippedProgress, PoseStack poseStack, MultiBufferSource bufferSource,
                                   int combinedLight, CallbackInfo ci) {
        // Clearing the flag after the pop keeps a second RETURN handler run from popping twice.
        if (ppbule$armPushed) {
            poseStack.popPose();
            ppbule$armPushed = false;
        }
    }
}
