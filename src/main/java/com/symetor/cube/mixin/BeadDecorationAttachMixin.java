/*
 * After the target's attach method has built its result, this injection reads layered 3D artwork
 * from the artwork stack and, if there is any, writes those layers and the artwork's depth into
 * the result's existing decoration compound. The updated compound is stored back into the result's
 * pegboard data, and the same stack is returned. The result passes through untouched when it is
 * null or empty, when the artwork yields no layers, or when no decoration compound exists.
 */
package com.symetor.cube.mixin;

import com.brainlayers.content.pegboard.BeadDecoration;
import com.brainlayers.content.pegboard.PegboardItem;
import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.ThreeDArtwork;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.brainlayers.content.pegboard.BeadDecoration")
public abstract class BeadDecorationAttachMixin {

    @Unique
    private static final String PPBULE_DECORATION_KEY = "BrainlayersBeadDecoration";

    @Inject(method = "attach(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;Lcom/brainlayers/content/pegboard/BeadDecoration$Pose;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;", at = @At("RETURN"), cancellable = true)
    private static void ppbule$attachThreeD(ItemStack base, ItemStack artwork, BeadDecoration.Pose pose, ItemStack connector, CallbackInfoReturnable<ItemStack> cir) {
        // Injecting at RETURN means this sees the finished stack that attach produced, not its
        // inputs.
        ItemStack result = cir.getReturnValue();
        if (result == null || result.isEmpty()) return;

        List<ArtworkLayer> layers = ThreeDArtwork.read(artwork);
        // A null layer list means the artwork carries no 3D data, so the plain attach result
        // stands.
        if (layers == null) return;

        CompoundTag root = PegboardItem.data(result);
        // Without an existing decoration compound there is nothing to extend.
        if (!root.contains(PPBULE_DECORATION_KEY, Tag.TAG_COMPOUND)) return;

        CompoundTag deco = root.getCompound(PPBULE_DECORATION_KEY);
        // writeToDecoration edits deco in place, adding the layers and depth beside the keys
        // attach already wrote.
        ThreeDArtwork.writeToDecoration(deco, layers, ThreeDArtwork.depth(artwork));
        // Both the compound and the root are stored back, so the edit reaches the stack even if
        // the getters handed out copies.
        root.put(PPBULE_DECORATION_KEY, deco);
        PegboardItem.data(result, root);
        cir.setReturnValue(result);
    }
}
