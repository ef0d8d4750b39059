/*
 * Extends the pegboard screen in three places, all injected at the TAIL of the target's own
 * methods. init gains fill buttons that send PegboardPayloads.Action packets to the server.
 * renderBg overlays blueprint cells on empty canvas cells, using the shadowed cell, view and pan
 * fields and the canvas origin methods. renderLabels adds slot captions and a size-mismatch
 * notice. Slots are located by type with ppbule$slot rather than by index.
 */
package com.symetor.cube.mixin.client;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardMenu;
import com.brainlayers.network.PegboardPayloads;
import com.symetor.cube.container.BackgroundPaneSlot;
import com.symetor.cube.container.BlueprintSlot;
import com.symetor.cube.item.BlueprintItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 拼豆面板屏：① 加「填满」按钮（创造模式另有一个）；② 在空格上叠加蓝图图样的半透明预览与色号；
 * ③ 给蓝图槽与背景底板槽加标签，蓝图尺寸与面板不符时给出提示。
 */
@Mixin(targets = "com.brainlayers.client.pegboard.PegboardScreen")
public abstract class PegboardScreenMixin extends AbstractContainerScreen<PegboardMenu> {

    /** 发给服务端的面板动作编号：填满 / 创造模式填满。 */
    @Unique
    private static final int PPBULE_FILL_ACTION = 9;
    /**
     * Sent as the action id in place of the plain fill id when the creative button is pressed.
     */
    @Unique
    private static final int PPBULE_CREATIVE_FILL_ACTION = 10;

    // 目标屏幕的私有成员
    @Shadow private int cell;

    /**
     * The visible canvas size in pixels, used as both width and height of the scissor box.
     */
    @Shadow private int view;

    @Shadow private int panX;

    @Shadow private int panY;

    /**
     * Shadowed origin getters: bodies are replaced by the target's methods and never run.
     */
    @Shadow
    private int canvasX() {
        throw new AssertionError();
    }

    @Shadow
    private int canvasY() {
        throw new AssertionError();
    }

    protected PegboardScreenMixin(PegboardMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void ppbule$addFillButtons(CallbackInfo ci) {
        // Both buttons sit 76 px above the bottom of the GUI image. The first spans x 8..72 and
        // the second 76..130, leaving a 4 px gap.
        int y = topPos + imageHeight - 76;
        // Each press sends the container id and action id. The three trailing arguments are always
        // zero for these actions.
        addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.pegboard.fill"),
                        button -> PacketDistributor.sendToServer(
                                new PegboardPayloads.Action(menu.containerId, PPBULE_FILL_ACTION, 0, 0, 0)))
                .bounds(leftPos + 8, y, 64, 18).build());
        // 仅创造模式显示
        if (minecraft != null && minecraft.player != null && minecraft.player.isCreative()) {
            // Creative mode is checked only when init runs, so a game-mode change while the screen
            // is open shows up only after init runs again.
            addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.pegboard.fill_creative"),
                            button -> PacketDistributor.sendToServer(
                                    new PegboardPayloads.Action(menu.containerId, PPBULE_CREATIVE_FILL_ACTION, 0, 0, 0)))
                    .bounds(leftPos + 76, y, 54, 18).build());
        }
    }

    /**
     * 在尚未放豆的格子上叠加蓝图图样：半透明底色，格子够大时再居中写色号。
     * 蓝图像素数与面板格数不符时不画。
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void ppbule$renderBlueprintOverlay(GuiGraphics gfx, float partialTick,
                                               int mouseX, int mouseY, CallbackInfo ci) {
        int size = menu.size;
        // Skips drawing when the board has no size yet or the cell size is zero.
        if (size <= 0 || cell <= 0) {
            return;
        }
        ItemStack blueprintItem = ppbule$slotItem();
        int[] ghostPixels = BlueprintItem.pixels(blueprintItem);
        // A 16×16 board needs exactly 256 blueprint entries. Any other length draws nothing at
        // all.
        if (ghostPixels.length != size * size) {
            return; // 尺寸不符：别画半张
        }

        int originX = canvasX();
        int originY = canvasY();
        Font font = Minecraft.getInstance().font;

        // The scissor clips panned cells that fall outside the visible canvas square.
        gfx.enableScissor(originX, originY, originX + view, originY + view); // 裁到画布视口内
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                // Row-major index shared by menu.pixels and ghostPixels, so both arrays must use
                // the same layout.
                int idx = row * size + col;
                if (menu.pixels[idx] != 0) {
                    continue; // 已填格跳过
                }
                int ghostPixel = ghostPixels[idx];
                if (ghostPixel == 0) {
                    continue; // 蓝图该格空
                }
                // Blueprint entries are the palette index plus one, so 0 can mean empty. A stored
                // 3 selects palette color 2.
                int colorId = ghostPixel - 1;
                // The pan offset is added to every cell, so cells may lie partly off-canvas and
                // are then cut by the scissor.
                int x = originX + panX + col * cell;
                int y = originY + panY + row * cell;
                // Alpha 0x88 (136 of 255) lays the palette color over the canvas at about half
                // opacity.
                gfx.fill(x, y, x + cell, y + cell, 0x88000000 | BeadPalette.rgb(colorId)); // 半透明底色
                if (cell >= 10) { // 格子够大才写色号
                    String code = BeadPalette.code(colorId);
                    // Shrinks the text until it fits within cell-1 pixels, but never enlarges it;
                    // for example a 20-pixel code in a 10-pixel cell gets a scale of 0.45.
                    float textScale = Math.min(1.0F, (cell - 1.0F) / Math.max(1, font.width(code))); // 字宽 ≤ 格宽
                    float textWidth = font.width(code) * textScale;
                    float textHeight = 8 * textScale; // 字高 8
                    gfx.pose().pushPose();
                    // Centers the scaled text in the cell. For example, cell 10 and a scaled width
                    // of 9 shift it by 0.5 px.
                    gfx.pose().translate(x + (cell - textWidth) / 2.0F, y + (cell - textHeight) / 2.0F, 0);
                    gfx.pose().scale(textScale, textScale, 1.0F);
                    gfx.drawString(font, code, 0, 0, 0xFFFFFF, false);
                    gfx.pose().popPose();
                }
            }
        }
        gfx.disableScissor();
    }

    /** 给蓝图槽与背景底板槽加标签；蓝图尺寸与面板不一致时在蓝图槽旁提示。 */
    @Inject(method = "renderLabels", at = @At("TAIL"))
    private void ppbule$customSlotLabels(GuiGraphics gfx, int mouseX, int mouseY, CallbackInfo ci) {
        Font font = Minecraft.getInstance().font;
        Slot blueprintSlot = ppbule$slot(BlueprintSlot.class);
        if (blueprintSlot != null) {
            Component label = Component.translatable("gui.ppbule.pegboard.blueprint");
            // The caption is right-aligned to end at slot.x + 17 and drawn 11 px above the slot.
            gfx.drawString(font, label, blueprintSlot.x + 17 - font.width(label), blueprintSlot.y - 11, 0x404040, false);
            int blueprintSize = BlueprintItem.size(blueprintSlot.getItem());
            int gridSize = menu.size;
            // A size of 0 counts as unknown, so the notice appears only when both sizes are known
            // and differ.
            if (blueprintSize > 0 && gridSize > 0 && blueprintSize != gridSize) {
                gfx.drawString(font, Component.translatable("gui.ppbule.pegboard.blueprint_mismatch"),
                        blueprintSlot.x + 20, blueprintSlot.y + 4, 0xC03030, false);
            }
        }
        Slot pane = ppbule$slot(BackgroundPaneSlot.class);
        if (pane != null) {
            Component label = Component.translatable("gui.ppbule.pegboard.background");
            gfx.drawString(font, label, pane.x + 17 - font.width(label), pane.y - 11, 0x404040, false);
        }
    }

    /** 返回菜单中第一个属于 {@code cls} 类型的槽位，没有则 null。 */
    @Unique
    private Slot ppbule$slot(Class<? extends Slot> cls) {
        // The first slot of the given type wins. Slots are scanned in menu order.
        for (Slot slot : menu.slots) {
            if (cls.isInstance(slot)) {
                return slot;
            }
        }
        return null;
    }

    @Unique
    private ItemStack ppbule$slotItem() {
        Slot slot = ppbule$slot(BlueprintSlot.class);
        // With no blueprint slot, ItemStack.EMPTY is returned and passed to BlueprintItem.pixels,
        // which makes the overlay depend on that method's result for an empty stack.
        return slot == null ? ItemStack.EMPTY : slot.getItem();
    }
}
