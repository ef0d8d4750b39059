/*
 * Applies a fixed first-person offset and the per-arm pose from a ThreeDDisplay to a pose stack.
 */
package com.symetor.cube.client;

import com.symetor.cube.bead.ThreeDDisplay;
import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public final class FirstPersonDisplayTransform {

    private FirstPersonDisplayTransform() {}

    public static void applyNeutralRightHand(PoseStack poseStack) {
        poseStack.translate(0.56F, -0.52F, -0.72F);
    }

    /**
     * Does nothing for an identity arm. Otherwise it pushes a pose, translates by the arm offset,
     * then rotates by the arm's X, Y and Z angles, given in degrees.
     */
    public static void applyArm(PoseStack poseStack, ThreeDDisplay display3d, boolean rightHand) {
        if (display3d.isArmIdentity(rightHand)) {
            return;
        }
        poseStack.pushPose();
        poseStack.translate(display3d.armX(rightHand), display3d.armY(rightHand), display3d.armZ(rightHand));
        poseStack.mulPose(new Quaternionf().rotationXYZ(
                (float) Math.toRadians(display3d.armRX(rightHand)),
                (float) Math.toRadians(display3d.armRY(rightHand)),
                (float) Math.toRadians(display3d.armRZ(rightHand))));
    }
}
