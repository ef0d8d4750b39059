// Stand-in for Blaze3D's PoseStack: a stack of JOML pose matrices (normal matrices stay identity).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        poseStack.add(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        poseStack.getLast().pose.translate(x, y, z);
    }

    /**
     * Only the pose matrix changes here. Blaze3D's scale and mulPose(Quaternionf) also update the
     * normal matrix, so normals passed to setNormal(Pose, ...) are never transformed here.
     */
    public void scale(float x, float y, float z) {
        poseStack.getLast().pose.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        poseStack.getLast().pose.rotate(rotation);
    }

    public void mulPose(Matrix4f matrix) {
        poseStack.getLast().pose.mul(matrix);
    }

    public void pushPose() {
        poseStack.addLast(poseStack.getLast().copy());
    }

    public void popPose() {
        poseStack.removeLast();
    }

    public Pose last() {
        return poseStack.getLast();
    }

    public boolean clear() {
        return poseStack.size() == 1;
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return pose;
        }

        public Matrix3f normal() {
            return normal;
        }

        public Pose copy() {
            return new Pose(new Matrix4f(pose), new Matrix3f(normal));
        }
    }
}
