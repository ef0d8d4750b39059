// Stand-in for Minecraft's ItemInHandRenderer: first-person hand rendering; records the arms it draws.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class ItemInHandRenderer {
    public final List<ArmDraw> arms = new ArrayList<>();
    private final ItemRenderer itemRenderer;

    public ItemInHandRenderer(Minecraft minecraft, ItemRenderer itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!stack.isEmpty()) {
            itemRenderer.renderStatic(entity, stack, context, leftHand, poseStack, buffer, entity.level(), packedLight,
                    OverlayTexture.NO_OVERLAY, entity.getId() + context.ordinal());
        }
    }

    public void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand,
            float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer,
            int combinedLight) {
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
        boolean right = arm == HumanoidArm.RIGHT;
        poseStack.pushPose();
        if (stack.isEmpty()) {
            if (hand == InteractionHand.MAIN_HAND && !player.isInvisible()) {
                renderPlayerArm(poseStack, buffer, combinedLight, equippedProgress, swingProgress, arm);
            }
        } else {
            // Only a fixed offset scaled by equippedProgress is applied here. Minecraft also
            // applies swing and item-specific transforms, which this stub omits.
            poseStack.translate((right ? 1 : -1) * 0.56F, -0.52F + equippedProgress * -0.6F, -0.72F);
            renderItem(player, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                    : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, !right, poseStack, buffer, combinedLight);
        }
        poseStack.popPose();
    }

    /**
     * Draws nothing in this stub and only stores the side and a copy of the current pose matrix in
     * arms.
     */
    private void renderPlayerArm(PoseStack poseStack, MultiBufferSource buffer, int packedLight, float equippedProgress,
            float swingProgress, HumanoidArm side) {
        arms.add(new ArmDraw(side, new Matrix4f(poseStack.last().pose())));
    }

    public record ArmDraw(HumanoidArm arm, Matrix4f pose) {
    }
}
