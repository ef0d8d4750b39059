/*
 * Runs a projection-table menu with input, output and template slots above the player inventory.
 * acceptBlueprint checks a CreateBlueprintPayload's size and packed pixels, then places a
 * blueprint item in the output slot and uses up one template. The input item is only exposed
 * through inputItem and is never consumed. None of the slots persist: removed returns their items
 * when the menu closes.
 */
package com.symetor.cube.menu;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardCanvas;
import com.symetor.cube.item.BlueprintCodec;
import com.symetor.cube.item.BlueprintItem;
import com.symetor.cube.network.CreateBlueprintPayload;
import com.symetor.cube.registry.CubeItems;
import com.symetor.cube.registry.CubeMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * 投影台 Menu：输入槽、输出槽、投影模板槽 + 玩家物品栏。
 */
public class ProjectionMenu extends AbstractContainerMenu {

    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_SLOT = 1;
    public static final int TEMPLATE_SLOT = 2;
    /**
     * Player inventory slots occupy menu indices 3–38.
     */
    public static final int INVENTORY_START = 3;

    /** 物品栏网格左缘；9 槽 = 162px。 */
    private static final int INVENTORY_X = 69;
    private static final int INVENTORY_Y = 158;

    public static final int INVENTORY_LEFT = INVENTORY_X;
    public static final int INVENTORY_TOP = INVENTORY_Y;

    /** 输入 → 输出：同一水平线。 */
    public static final int INPUT_X = 20;
    public static final int INPUT_Y = 26;
    public static final int OUTPUT_X = 240;
    public static final int OUTPUT_Y = 26;
    /** 投影模板槽：输出槽正下方。 */
    public static final int TEMPLATE_X = 240;
    public static final int TEMPLATE_Y = 58;

    private final Container input = new SimpleContainer(1);
    private final Container output = new SimpleContainer(1);
    private final Container template = new SimpleContainer(1);
    private final Player player;
    private final BlockPos pos;

    public ProjectionMenu(int id, Inventory inv, BlockPos pos) {
        super(CubeMenus.PROJECTION.get(), id);
        this.player = inv.player;
        this.pos = pos;

        // A plain slot, so the input accepts any item.
        this.addSlot(new Slot(this.input, 0, INPUT_X, INPUT_Y));
        this.addSlot(new Slot(this.output, 0, OUTPUT_X, OUTPUT_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                return false;
            }
        });
        this.addSlot(new Slot(this.template, 0, TEMPLATE_X, TEMPLATE_Y) {
            @Override
            public boolean mayPlace(@NotNull ItemStack stack) {
                // Only the bead smithing template may be placed here, in stacks of up to 64.
                return stack.is(CubeItems.BEAD_SMITHING_TEMPLATE.get());
            }

            @Override
            public int getMaxStackSize() {
                return 64;
            }
        });
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                this.addSlot(new Slot(inv, 9 + r * 9 + c, INVENTORY_X + c * 18, INVENTORY_Y + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            // The hotbar sits 4 px below the three main rows, at y 158 + 58.
            this.addSlot(new Slot(inv, c, INVENTORY_X + c * 18, INVENTORY_Y + 3 * 18 + 4));
        }
    }

    public ItemStack inputItem() {
        return this.input.getItem(0);
    }

    public ItemStack templateItem() {
        return this.template.getItem(0);
    }

    @Override
    public boolean stillValid(Player player) {
        return player.distanceToSqr(this.pos.getX() + 0.5, this.pos.getY() + 0.5, this.pos.getZ() + 0.5) <= 64.0;
    }

    /**
     * 「投影」按钮（客户端在 Screen 内发包）：
     * 输出槽须空 → 合成蓝图物品入输出槽。
     * 消耗投影模板 1 个，输入槽物品不消耗。
     */
    public void acceptBlueprint(CreateBlueprintPayload payload) {
        // Size and pixels come straight from the payload and are checked below before any use.
        int size = payload.size();
        // 服务端权威校验：不可信客户端可发任意 size/pixels。
        if (!PegboardCanvas.validSize(size)) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.projection.invalid_size"), true);
            return;
        }
        // The packed length is derived from the pixel count size × size. An exact match is
        // required before unpacking.
        int requiredLength = BlueprintCodec.packedLength(size * size);
        byte[] packedPixels = payload.pixels();
        if (packedPixels == null || packedPixels.length != requiredLength) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.projection.invalid_data"), true);
            return;
        }
        // All validation comes before any slot change, so a rejected payload consumes nothing.
        if (!this.output.getItem(0).isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.projection.output_full"), true);
            return;
        }
        if (!this.template.getItem(0).is(CubeItems.BEAD_SMITHING_TEMPLATE.get())) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.projection.need_template"), true);
            return;
        }
        int[] pixels = BlueprintCodec.unpack(packedPixels, size * size);
        for (int pixel : pixels) {
            // 0 passes without a palette check. Any other value is a palette index plus one, so
            // pixel 5 checks palette index 4.
            if (pixel != 0 && !BeadPalette.valid(pixel - 1)) {
                this.player.displayClientMessage(Component.translatable("message.ppbule.projection.invalid_data"), true);
                return;
            }
        }
        // create can still return EMPTY, which is reported as invalid data.
        ItemStack blueprint = BlueprintItem.create(size, pixels, payload.name());
        if (blueprint.isEmpty()) {
            this.player.displayClientMessage(Component.translatable("message.ppbule.projection.invalid_data"), true);
            return;
        }
        this.output.setItem(0, blueprint);
        this.output.setChanged();
        // 投影模板是耗材；输入槽物品不消耗。
        this.template.getItem(0).shrink(1);
        this.template.setChanged();
        broadcastChanges();
        this.player.displayClientMessage(Component.translatable("message.ppbule.projection.sent"), true);
        this.player.level().playSound(null, this.player.blockPosition(), SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS,
                0.6f, 1.4f);
    }

    /** 投影台不保存槽内物品；关闭时返还给玩家。 */
    @Override
    public void removed(@NotNull Player player) {
        super.removed(player);
        if (player.level().isClientSide()) return;
        giveBack(player, this.input.removeItemNoUpdate(0));
        giveBack(player, this.output.removeItemNoUpdate(0));
        giveBack(player, this.template.removeItemNoUpdate(0));
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (stack.isEmpty()) return;
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        if (index < 0 || index >= this.slots.size()) return ItemStack.EMPTY;
        Slot source = this.slots.get(index);
        if (!source.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = source.getItem();
        ItemStack copy = stack.copy();
        // The three menu slots (0–2) shift-click into the inventory, filled from the end.
        if (index <= TEMPLATE_SLOT) {
            if (!this.moveItemStackTo(stack, INVENTORY_START, this.slots.size(), true)) return ItemStack.EMPTY;
        } else {
            boolean moved;
            // Templates go to the template slot, and every other item goes to the input slot.
            // Nothing is ever routed to the output slot.
            if (stack.is(CubeItems.BEAD_SMITHING_TEMPLATE.get())) {
                moved = this.moveItemStackTo(stack, TEMPLATE_SLOT, TEMPLATE_SLOT + 1, false);
            } else {
                // 其他物品移入输入槽。
                moved = this.moveItemStackTo(stack, INPUT_SLOT, INPUT_SLOT + 1, false);
            }
            if (!moved) return ItemStack.EMPTY;
        }
        // A fully moved source is cleared. Otherwise it is only marked changed, and the copy
        // reports that something moved.
        if (stack.isEmpty()) {
            source.setByPlayer(ItemStack.EMPTY);
        } else {
            source.setChanged();
        }
        return copy;
    }
}
