/*
 * Extends the pegboard menu with a background pane slot and a blueprint slot, both backed by item
 * attachments on the table, with a fill action and shift-click routing for them. The slots are
 * added after the constructor finishes. layoutInventory then swaps each slot for a positioned copy
 * at the same index. The action codes 9 and 10 are taken over before the original handler runs; 10
 * needs a creative player. quickMoveStack sends items from the custom slots into the player
 * inventory, and sends blueprints and panes from the inventory into their slots.
 */
package com.symetor.cube.mixin;

import com.brainlayers.content.pegboard.PegboardMenu;
import com.brainlayers.content.pegboard.PegboardTableBlockEntity;
import com.symetor.cube.bead.BlueprintFillable;
import com.symetor.cube.bead.BlueprintShortage;
import com.symetor.cube.bead.PegboardBackgrounds;
import com.symetor.cube.container.AttachmentItemContainer;
import com.symetor.cube.container.BackgroundPaneSlot;
import com.symetor.cube.container.BlueprintSlot;
import com.symetor.cube.item.BlueprintItem;
import com.symetor.cube.registry.CubeAttachments;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PegboardMenu.class)
public abstract class PegboardMenuMixin extends AbstractContainerMenu {

    @Unique private static final int PPBULE_FILL_ACTION = 9;
    @Unique private static final int PPBULE_CREATIVE_FILL_ACTION = 10;
    /**
     * Quick-move treats slot indices 0 to 35 as the player inventory.
     */
    @Unique private static final int PPBULE_INVENTORY_SLOTS = 36;

    @Unique private AttachmentItemContainer ppbule$paneContainer;
    @Unique private AttachmentItemContainer ppbule$blueprintContainer;
    @Unique private Slot ppbule$paneSlot;
    @Unique private Slot ppbule$blueprintSlot;

    protected PegboardMenuMixin(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lcom/brainlayers/content/pegboard/PegboardTableBlockEntity;)V", at = @At("TAIL"))
    private void ppbule$addCustomSlots(int id, Inventory inv, PegboardTableBlockEntity table, CallbackInfo ci) {
        // With no table the slot fields stay null, and the layout, action and quick-move handlers
        // then skip their custom work.
        if (table == null) return;
        ppbule$paneContainer = new AttachmentItemContainer(table, CubeAttachments.PEGBOARD_BACKGROUND_PANE.get());
        // Position 0,0 is a placeholder until layoutInventory moves the slot.
        ppbule$paneSlot = this.addSlot(new BackgroundPaneSlot(ppbule$paneContainer, 0, 0, 0));
        ppbule$blueprintContainer = new AttachmentItemContainer(table, CubeAttachments.PEGBOARD_BLUEPRINT.get());
        ppbule$blueprintSlot = this.addSlot(new BlueprintSlot(ppbule$blueprintContainer, 0, 0, 0));
    }

    @Inject(method = "layoutInventory", at = @At("TAIL"))
    private void ppbule$placeCustomSlots(int width, int height, CallbackInfo ci) {
        if (ppbule$paneSlot != null && ppbule$paneContainer != null) {
            // The replacement takes over the old index, because it is set into the list directly
            // rather than added, so saved slot ids stay valid. With width 176 and height 166, the
            // pane goes to 146,136.
            int index = ppbule$paneSlot.index;
            Slot replacement = new BackgroundPaneSlot(ppbule$paneContainer, 0, width - 30, height - 30);
            replacement.index = index;
            this.slots.set(index, replacement);
            ppbule$paneSlot = replacement;
        }
        if (ppbule$blueprintSlot != null && ppbule$blueprintContainer != null) {
            int index = ppbule$blueprintSlot.index;
            // With height 166 the blueprint slot lands at 8,138.
            Slot replacement = new BlueprintSlot(ppbule$blueprintContainer, 0, 8, height - 28);
            replacement.index = index;
            this.slots.set(index, replacement);
            ppbule$blueprintSlot = replacement;
        }
    }

    @Inject(method = "action", at = @At("HEAD"), cancellable = true)
    private void ppbule$handleFillAction(int action, int key, int pid, int flags, CallbackInfo ci) {
        boolean creative = action == PPBULE_CREATIVE_FILL_ACTION;
        if (action != PPBULE_FILL_ACTION && !creative) return;
        // Codes 9 and 10 are cancelled before any check, so the original action never sees them
        // even when the fill is refused.
        ci.cancel();

        PegboardMenu self = (PegboardMenu) (Object) this;
        if (self.table == null || ppbule$blueprintContainer == null) return;
        // A creative fill sent by a non-creative player is dropped with no message.
        if (creative && !self.player.isCreative()) return;
        ItemStack blueprint = ppbule$blueprintContainer.getItem(0);
        int blueprintSize = BlueprintItem.size(blueprint);
        int canvasSize = self.table.canvas.size();
        // An empty blueprint or canvas, or a size mismatch, gives the size message before the
        // canvas is touched.
        if (canvasSize == 0 || blueprintSize != canvasSize) {
            self.player.displayClientMessage(Component.translatable("message.ppbule.pegboard.fill_size"), true);
            return;
        }

        BlueprintFillable canvas = (BlueprintFillable) self.table.canvas;
        int[] pixels = BlueprintItem.pixels(blueprint);
        // The cast works because PegboardCanvasMixin makes every canvas implement
        // BlueprintFillable.
        int filled = creative ? canvas.ppbule$fillAll(pixels) : canvas.ppbule$fillFrom(pixels);
        // Sizes were checked above, so a -1 here points to a paper canvas and gets the paper
        // message.
        if (filled < 0) {
            self.player.displayClientMessage(Component.translatable("message.ppbule.pegboard.fill_paper"), true);
            return;
        }

        if (filled > 0) {
            self.table.sound(SoundEvents.BAMBOO_PLACE, 0.5F, 1.2F);
            self.table.particles();
        }
        // The count is reported even when it is 0, so the player learns that nothing could be
        // placed.
        self.player.displayClientMessage(Component.translatable("message.ppbule.pegboard.fill_result", filled), true);
        // The shortage report runs only for stock-limited fills, since a creative fill ignores
        // stock.
        if (!creative) BlueprintShortage.report(self.player, self.table.canvas, blueprint);
        // Marking the table changed before broadcastChanges lets the new pixels and stock reach
        // the client.
        self.table.changed();
        self.broadcastChanges();
    }

    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void ppbule$quickMoveCustomSlots(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        // Out-of-range indices fall through to the original quick-move.
        if (slotIndex < 0 || slotIndex >= this.slots.size()) return;
        int paneId = ppbule$paneSlot == null ? -1 : ppbule$paneSlot.index;
        int blueprintId = ppbule$blueprintSlot == null ? -1 : ppbule$blueprintSlot.index;

        if (slotIndex == paneId || slotIndex == blueprintId) {
            Slot slot = this.slots.get(slotIndex);
            ItemStack stack = slot.getItem();
            if (stack.isEmpty()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
            ItemStack copy = stack.copy();
            // The true flag fills the inventory range from its end; if nothing moves, EMPTY stops
            // the quick-move loop.
            if (!this.moveItemStackTo(stack, 0, PPBULE_INVENTORY_SLOTS, true)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
            // An emptied slot is cleared through setByPlayer; a partial move only marks the slot
            // changed.
            if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
            else slot.setChanged();
            cir.setReturnValue(copy);
            return;
        }

        // Custom routing applies only to inventory slots and an empty cursor; anything else goes
        // to the original handler.
        if (slotIndex >= PPBULE_INVENTORY_SLOTS || !this.getCarried().isEmpty()) return;
        Slot src = this.slots.get(slotIndex);
        ItemStack stack = src.getItem();
        if (stack.isEmpty()) return;

        int target = -1;
        // A missing custom slot leaves the target at -1, so the item falls through to the original
        // handling.
        if (stack.getItem() instanceof BlueprintItem) target = blueprintId;
        else if (PegboardBackgrounds.colorOf(stack) != PegboardBackgrounds.NOT_A_PANE) target = paneId;
        if (target < 0) return;

        ItemStack copy = stack.copy();
        // If the target slot cannot take the stack, the original quick-move runs instead.
        if (!this.moveItemStackTo(stack, target, target + 1, false)) return;
        if (stack.isEmpty()) src.setByPlayer(ItemStack.EMPTY);
        else src.setChanged();
        cir.setReturnValue(copy);
    }
}
