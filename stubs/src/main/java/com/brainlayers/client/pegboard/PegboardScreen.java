// Stand-in for the pegboard mod's screen: canvas view, bead slots, board buttons and the player inventory.
package com.brainlayers.client.pegboard;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardCanvas;
import com.brainlayers.content.pegboard.PegboardMenu;
import com.brainlayers.network.PegboardPayloads;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

public class PegboardScreen extends AbstractContainerScreen<PegboardMenu> {
    private static final int[] SIZES = {8, 16, 24, 32};
    private static final int SIDE_X = 176, SWATCH_Y = 66;

    private final PegboardCanvasTexture texture = new PegboardCanvasTexture();
    private int cell;
    private int view = 144;
    private int panX;
    private int panY;
    private int selected;

    public PegboardScreen(PegboardMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 344;
        imageHeight = 250;
        inventoryLabelX = SIDE_X;
        inventoryLabelY = imageHeight - 141;
    }

    private int canvasX() {
        return leftPos + 8;
    }

    private int canvasY() {
        return topPos + 18;
    }

    @Override
    protected void init() {
        super.init();
        menu.layoutInventory(imageWidth, imageHeight);
        for (int i = 0; i < SIZES.length; i++) {
            int size = SIZES[i];
            addRenderableWidget(Button.builder(Component.literal(String.valueOf(size)), button -> send(PegboardMenu.BOARD, size, 0))
                    .bounds(leftPos + SIDE_X + i * 32, topPos + 18, 28, 18).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.brainlayers.pegboard.finish"), button -> send(PegboardMenu.FINISH, 0, 0))
                .bounds(leftPos + SIDE_X, topPos + 40, 60, 18).build());
        layoutCanvas();
    }

    private void layoutCanvas() {
        menu.refresh();
        cell = menu.size == 0 ? 0 : Math.max(1, view / menu.size);
        panX = (view - cell * menu.size) / 2;
        panY = panX;
    }

    private void send(int action, int key, int pid) {
        PacketDistributor.sendToServer(new PegboardPayloads.Action(menu.containerId, action, key, pid, 0));
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        layoutCanvas();
        gui.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot slot : menu.slots) {
            gui.fill(leftPos + slot.x - 1, topPos + slot.y - 1, leftPos + slot.x + 17, topPos + slot.y + 17, 0xFF8B8B8B);
        }
        texture.render(gui, menu, canvasX(), canvasY(), view, cell, panX, panY);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        super.renderLabels(gui, mouseX, mouseY);
        if (menu.table == null) return;
        int[] colors = menu.table.canvas.colors(), stock = menu.table.canvas.stock();
        for (int i = 0; i < colors.length; i++) {
            int x = SIDE_X + i * 20;
            if (i == selected) gui.fill(x - 1, SWATCH_Y - 1, x + 17, SWATCH_Y + 17, 0xFFFFFFFF);
            gui.fill(x, SWATCH_Y, x + 16, SWATCH_Y + 16, colors[i] < 0 ? 0xFF555555 : 0xFF000000 | BeadPalette.rgb(colors[i]));
            if (colors[i] < 0) continue;
            gui.drawString(font, BeadPalette.code(colors[i]), x, SWATCH_Y + 19, 0x404040, false);
            gui.drawString(font, String.valueOf(stock[i]), x, SWATCH_Y + 29, 0x404040, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = (int) mouseX - canvasX(), y = (int) mouseY - canvasY();
        int cx = x - panX, cy = y - panY, extent = cell * menu.size;
        if (x < view && y < view && cx >= 0 && cy >= 0 && cx < extent && cy < extent) {
            send(button == 1 ? PegboardMenu.CLEAR : PegboardMenu.PLACE, selected, cy / cell * menu.size + cx / cell);
            return true;
        }
        int sx = (int) mouseX - leftPos - SIDE_X, sy = (int) mouseY - topPos - SWATCH_Y;
        if (sx >= 0 && sy >= 0 && sy < 16 && sx % 20 < 16 && sx / 20 < PegboardCanvas.SLOTS) {
            selected = sx / 20;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
