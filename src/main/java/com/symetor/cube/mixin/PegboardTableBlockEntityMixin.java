/*
 * When the table drops its components, this also drops the stacks held in the background pane and
 * blueprint attachments at the block. Each attachment is cleared before its stack is spawned.
 */
package com.symetor.cube.mixin;

import com.brainlayers.content.pegboard.PegboardTableBlockEntity;
import com.symetor.cube.registry.CubeAttachments;

import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PegboardTableBlockEntity.class)
public abstract class PegboardTableBlockEntityMixin {

    @Inject(method = "dropComponents", at = @At("TAIL"))
    private void ppbule$dropCustomSlotItems(CallbackInfo ci) {
        PegboardTableBlockEntity table = (PegboardTableBlockEntity) (Object) this;
        Level level = table.getLevel();
        // With no level there is nowhere to spawn items, so the attachments keep their stacks.
        if (level == null) return;
        ppbule$drop(table, level, CubeAttachments.PEGBOARD_BACKGROUND_PANE.get());
        ppbule$drop(table, level, CubeAttachments.PEGBOARD_BLUEPRINT.get());
    }

    @Unique
    private static void ppbule$drop(PegboardTableBlockEntity table, Level level, AttachmentType<ItemStack> type) {
        ItemStack stack = table.getData(type);
        if (stack.isEmpty()) return;
        // The attachment is cleared first, so a later drop call finds it empty and cannot
        // duplicate the item.
        table.setData(type, ItemStack.EMPTY);
        // The copy spawns at the block's center, raised slightly: a block at 10,64,-3 drops at
        // 10.5,64.8,-2.5.
        Containers.dropItemStack(level, table.getBlockPos().getX() + 0.5, table.getBlockPos().getY() + 0.8,
                table.getBlockPos().getZ() + 0.5, stack.copy());
    }
}
