/*
 * Lets the player preview the projection menu's input item as a bead picture at a chosen board
 * size, with or without dithering, and send it to the server as a named blueprint. Every change
 * goes through refresh: a size step, the dither toggle and each container tick. refresh rebuilds
 * the quantized pixels only when the input stack, size or dither differs from what the current
 * preview used. Those pixels feed both the preview drawn in renderBg and the payload built by
 * sendProjection. refresh also keeps the Project button active only while pixels exist.
 */
package com.symetor.cube.client;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardCanvas;
import com.symetor.cube.item.BlueprintCodec;
import com.symetor.cube.menu.ProjectionMenu;
import com.symetor.cube.network.CreateBlueprintPayload;

import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

/**
 * Projection table screen: previews the input item's texture as beads at the chosen size and sends
 * the result to the server as a blueprint.
 */
public class ProjectionScreen extends AbstractContainerScreen<ProjectionMenu> {
    /**
     * Preview and control positions are relative to the panel's top-left corner, and the preview
     * is a 128-pixel square.
     */
    private static final int PREVIEW_X = 84;
    private static final int PREVIEW_Y = 16;
    private static final int PREVIEW = 128;
    private static final int CONTROL_X = 8;
    private static final int CONTROL_W = 72;
    private static final int KEY_ESCAPE = 256;

    /** Every board size the pegboard accepts, smallest first. */
    private static final int[] SIZES = IntStream.rangeClosed(1, 64).filter(PegboardCanvas::validSize).toArray();

    /**
     * Starts on the first allowed size of at least 16.
     */
    private int sizeIndex = firstSizeFrom(16);
    private boolean dither;
    private EditBox name;
    private Button project;

    /** What the preview was computed from; {@code pixels} is null while there is nothing to show. */
    private ItemStack shownInput = ItemStack.EMPTY;
    private int shownSize;
    private boolean shownDither;
    private int[] pixels;

    public ProjectionScreen(ProjectionMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 300;
        this.imageHeight = 240;
        this.inventoryLabelX = ProjectionMenu.INVENTORY_LEFT;
        this.inventoryLabelY = ProjectionMenu.INVENTORY_TOP - 11;
    }

    /**
     * Scans SIZES, which is ascending, for the first entry at or above minimum; if none qualifies
     * it falls back to index 0, the smallest size.
     */
    private static int firstSizeFrom(int minimum) {
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i] >= minimum) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void init() {
        super.init();
        int x = this.leftPos + CONTROL_X;
        // The size buttons sit in a row from y 48 to 66, and renderLabels centres the size text
        // between them at y 53.
        int y = this.topPos + 48;
        this.addRenderableWidget(Button.builder(Component.literal("−"), b -> this.stepSize(-1))
                .bounds(x, y, 18, 18).build());
        this.addRenderableWidget(Button.builder(Component.literal("+"), b -> this.stepSize(1))
                .bounds(x + CONTROL_W - 18, y, 18, 18).build());
        // Toggling dither relabels the button and calls refresh, which sees the changed flag and
        // rebuilds the preview.
        this.addRenderableWidget(Button.builder(this.ditherLabel(), b -> {
            this.dither = !this.dither;
            b.setMessage(this.ditherLabel());
            this.refresh();
        }).bounds(x, y + 22, CONTROL_W, 18).build());
        // The typed name survives a re-init (window resize).
        String typed = this.name == null ? "" : this.name.getValue();
        this.name = new EditBox(this.font, x, y + 44, CONTROL_W, 16, Component.translatable("gui.ppbule.projection.name"));
        this.name.setMaxLength(50);
        // The text is restored after setMaxLength, so it can never exceed 50 characters.
        this.name.setValue(typed);
        this.name.setHint(Component.translatable("gui.ppbule.projection.name"));
        this.addRenderableWidget(this.name);
        // Assigned before refresh runs, because refresh sets this.project.active and would fail on
        // a null button.
        this.project = this.addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.projection.project"),
                b -> this.sendProjection()).bounds(this.leftPos + 218, this.topPos + 82, 76, 18).build());
        this.refresh();
    }

    private Component ditherLabel() {
        return Component.translatable(this.dither ? "gui.ppbule.projection.dither.on" : "gui.ppbule.projection.dither.off");
    }

    private void stepSize(int direction) {
        // Clamping keeps the index inside SIZES; pressing minus at the smallest size leaves it
        // there, and refresh then finds nothing changed.
        this.sizeIndex = Mth.clamp(this.sizeIndex + direction, 0, SIZES.length - 1);
        this.refresh();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Polling on every tick is how changes to the menu's input slot reach the preview.
        this.refresh();
    }

    /** Recomputes the preview only when the input, the size or the dithering changed. */
    private void refresh() {
        ItemStack input = this.menu.inputItem();
        int size = SIZES[this.sizeIndex];
        if (!ItemStack.matches(input, this.shownInput) || size != this.shownSize || this.dither != this.shownDither) {
            // A copy is kept so that a stack changed in place in the slot still compares as
            // different from the cached one.
            this.shownInput = input.copy();
            this.shownSize = size;
            this.shownDither = this.dither;
            // A non-flat item, or a read that yields null, leaves pixels null, which disables
            // Project and makes renderLabels explain why.
            int[] argb = ItemTextureReader.isFlatItem(input) ? ItemTextureReader.readPixels(input, size) : null;
            // The quantized values are a palette colour plus one, with 0 for no bead, which is how
            // renderBg reads them.
            this.pixels = argb == null ? null : PaletteQuantizer.quantize(argb, size, this.dither);
        }
        this.project.active = this.pixels != null;
    }

    private void sendProjection() {
        // Sends the size the preview was built with; refresh keeps it equal to the selected size,
        // and the button is only active while pixels exist, so pack never gets null from a click.
        PacketDistributor.sendToServer(new CreateBlueprintPayload(this.menu.containerId, this.shownSize,
                BlueprintCodec.pack(this.pixels), this.name.getValue()));
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While the name field is focused it takes every key but Escape, so typing the inventory
        // key does not close the screen.
        if (keyCode != KEY_ESCAPE && this.name.canConsumeInput()) {
            this.name.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after everything else so they sit on top.
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        VanillaPanel.draw(graphics, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        for (Slot slot : this.menu.slots) {
            VanillaPanel.drawSlot(graphics, this.leftPos + slot.x, this.topPos + slot.y);
        }
        int px = this.leftPos + PREVIEW_X;
        int py = this.topPos + PREVIEW_Y;
        // The well is one pixel larger on every side, so its frame surrounds the 128-pixel preview
        // instead of covering its edge.
        VanillaPanel.drawInset(graphics, px - 1, py - 1, PREVIEW + 2, PREVIEW + 2);
        if (this.pixels == null) {
            return;
        }
        int n = this.shownSize;
        for (int i = 0; i < this.pixels.length; i++) {
            if (this.pixels[i] != 0) {
                // Cell edges are rounded separately, so sizes that do not divide the preview still
                // cover it without gaps.
                int col = i % n;
                int row = i / n;
                // Multiplying before dividing makes neighbouring cells share edges; for example, n
                // = 3 gives columns 0..42, 42..85 and 85..128. The alpha byte is forced to opaque
                // here.
                graphics.fill(px + col * PREVIEW / n, py + row * PREVIEW / n,
                        px + (col + 1) * PREVIEW / n, py + (row + 1) * PREVIEW / n,
                        0xFF000000 | BeadPalette.rgb(this.pixels[i] - 1));
            }
        }
    }

    @Override
    protected void renderLabels(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        int size = SIZES[this.sizeIndex];
        Component sizeLabel = Component.translatable("gui.ppbule.projection.size", size, size);
        // Label coordinates are relative to the panel because the container screen draws labels in
        // translated space; x centres the text across the 72-pixel control column.
        graphics.drawString(this.font, sizeLabel, CONTROL_X + (CONTROL_W - this.font.width(sizeLabel)) / 2, 53,
                0x404040, false);
        if (this.pixels == null) {
            // An empty slot and an item that gave no pixels get different messages, wrapped inside
            // the preview well.
            graphics.drawWordWrap(this.font, Component.translatable(this.menu.inputItem().isEmpty()
                            ? "gui.ppbule.projection.no_input" : "gui.ppbule.projection.not_flat"),
                    PREVIEW_X + 4, PREVIEW_Y + 4, PREVIEW - 8, 0x555555);
        }
    }
}
