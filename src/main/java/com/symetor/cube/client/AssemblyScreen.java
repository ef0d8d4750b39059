/*
 * Drives a two-page container screen. The assemble page keeps a local offset and rotation for each
 * piece and draws the pieces' flattened layers in an orbiting preview. Over it sits a screen-space
 * handle for the selected piece, projected with the same pitch/yaw rotation; mouse drags and the
 * nudge buttons edit those arrays until the assemble button sends them to the server as rounded
 * integers. The display page copies the display item's stored transform into local arrays,
 * reloading them in containerTick whenever that stack changes, and lets sliders edit one value
 * group at a time. It renders arms and the held artwork through a perspective camera and sends the
 * values on save. Page switches, display-mode choices and arm options re-run init, which rebuilds
 * the widgets from the current fields; mouse hit tests read handle geometry that renderPreview
 * stores during the latest frame.
 */
package com.symetor.cube.client;

import com.brainlayers.content.pegboard.BeadPalette;
import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.GlowBeads;
import com.symetor.cube.bead.ThreeDArtwork;
import com.symetor.cube.bead.ThreeDDisplay;
import com.symetor.cube.menu.AssemblyMenu;
import com.symetor.cube.network.AssembleThreeDPayload;
import com.symetor.cube.network.SetDisplayPayload;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * 3D assembly screen. The assemble page positions and rotates up to five pieces in a preview with a move/rotate
 * gizmo (Shift on the nudge buttons = larger steps); the display page edits how the result is held in first person.
 */
public class AssemblyScreen extends AbstractContainerScreen<AssemblyMenu> {
    /**
     * Page tab geometry in panel-relative pixels; the two tabs are placed TAB_W + 2 apart in init.
     */
    private static final int TAB_Y = 2;
    private static final int TAB_W = 40;
    private static final int TAB_H = 18;
    /**
     * Piece selector buttons start here and repeat every 20 pixels, so each 18-pixel button is
     * followed by a 2-pixel gap.
     */
    private static final int SELECTOR_X = 144;
    private static final int SELECTOR_Y = 24;
    private static final int SELECTOR_W = 18;
    private static final int SELECTOR_H = 14;
    /**
     * Screen length in pixels of every move arrow, whatever the projected length of its axis;
     * computeGizmo rescales each axis to it.
     */
    private static final float AXIS_LENGTH = 30f;
    /**
     * Largest pixel distance at which hitAxis still picks a handle; it also seeds the best
     * distance there, so anything farther returns -1.
     */
    private static final double AXIS_HIT = 25.0;
    /**
     * Projected axis length, in pixels per offset unit, below which an axis is treated as pointing
     * at the viewer and is neither drawn nor hit-tested as an arrow.
     */
    private static final float AXIS_MIN_PROJECTION = 0.04f;
    /**
     * One ring radius in pixels per axis, indexed X, Y, Z; the radii differ so the three rings
     * stay apart on screen.
     */
    private static final float[] RING_RADIUS = {11f, 18f, 25f};
    /**
     * ARGB colors for the X, Y and Z handles; a hovered or dragged handle is drawn in a shared
     * highlight color instead.
     */
    private static final int[] AXIS_COLORS = {0xFFFF5555, 0xFF55FF55, 0xFF5599FF};
    private static final int ARM_COLOR = 0xC68B62;
    /** How far the first-person camera is pulled back along Z, in block units. */
    private static final float FIRST_PERSON_CAMERA_BACK = 0.62f;

    /** Slider value range per display mode. */
    private static final double[][] MODE_RANGE = {
            {-1, 1}, {-180, 180}, {0.05, 5}, {-1, 1}, {-180, 180},
    };

    /**
     * Per-piece offsets indexed [piece][axis], in 1/16-block units (computeGizmo divides them by
     * 16); kept as floats but rounded wherever they are used or sent.
     */
    private final float[][] offsets = new float[AssemblyMenu.PIECES][3];
    /**
     * Per-piece rotations in degrees, kept in the -180..180 range by Mth.wrapDegrees on every
     * edit.
     */
    private final float[][] rotations = new float[AssemblyMenu.PIECES][3];
    /**
     * Index of the edited piece; renderBg also uses it as an index into menu.slots, so piece slots
     * are expected to come first in the slot list.
     */
    private int selected;
    /**
     * 0 selects move arrows and 1 selects rotation rings; the mode button cycles it modulo 2.
     */
    private int gizmoMode;

    /** Which page is shown: {@code 0} assemble, {@code 1} display. */
    private int page = AssemblyMenu.PAGE_ASSEMBLE;
    /** Which value group the display editor writes: {@code 0} item position, {@code 1} item rotation, {@code 2} scale, {@code 3} arm pos, {@code 4} arm rot. */
    private int displayMode;
    /**
     * Local copy of the item transform shown on the display page; applyLocal fills these fields
     * and localDisplay packs them back into a ThreeDDisplay.
     */
    private final float[] itemPos = new float[3];
    private final float[] itemRot = new float[3];
    private float itemScale = 1f;
    private final float[][] armPos = new float[2][3]; // [0]=right, [1]=left
    private final float[][] armRot = new float[2][3];
    /**
     * Chooses which row of armPos/armRot the arm sliders edit, through armIndex.
     */
    private boolean editingRightArm = true;
    private boolean showRightArm = true;
    private boolean showLeftArm = true;
    /**
     * Copy of the display stack as of the last reload, compared each tick to notice when the
     * slot's stack changes.
     */
    private ItemStack lastDisplayStack = ItemStack.EMPTY;

    /**
     * Preview view angles in degrees; dragging leaves yaw unbounded and clamps pitch to -85..85.
     */
    private float yaw;
    private float pitch;
    /**
     * View zoom clamped to 0.25..4 by scrolling; it multiplies the preview scale on the assemble
     * page and divides the field of view on the display page.
     */
    private float zoom = 1f;
    /**
     * Drag state: draggingView orbits the preview, and axisDrag holds the dragged handle's axis or
     * -1; both are set on press and cleared on release.
     */
    private boolean draggingView;
    private int axisDrag = -1;

    /**
     * Written by renderPreview each frame and read by computeGizmo, so the handle always matches
     * the frame that was drawn; previewScale only changes on the assemble page.
     */
    private float previewCenterX;
    private float previewCenterY;
    private float previewScale = 1f;
    /**
     * Handle geometry in screen pixels: axisUnits are projected axes scaled to pixels per offset
     * unit, axisEnds are arrow tips, and ringU/ringV span each ring's plane.
     */
    private final Vector3f[] axisUnits = {new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f[] axisEnds = {new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f[] ringU = {new Vector3f(), new Vector3f(), new Vector3f()};
    private final Vector3f[] ringV = {new Vector3f(), new Vector3f(), new Vector3f()};
    /**
     * Screen position of the selected piece's offset; moved far outside the preview when nothing
     * is drawn.
     */
    private final Vector3f gizmoOrigin = new Vector3f();

    /**
     * The design size set here is provisional; init recomputes the panel size from the window and
     * overwrites inventoryLabelY.
     */
    public AssemblyScreen(AssemblyMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = AssemblyMenu.DESIGN_WIDTH;
        this.imageHeight = AssemblyMenu.DESIGN_HEIGHT;
        this.inventoryLabelY = 146;
        this.resetCamera();
    }

    /** The display page starts facing the model head-on; the assemble page starts at an angle. */
    private void resetCamera() {
        this.yaw = this.page == AssemblyMenu.PAGE_DISPLAY ? 0f : -25f;
        this.pitch = this.page == AssemblyMenu.PAGE_DISPLAY ? 0f : 12f;
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the background, widgets and slots through the parent before the hovered slot's
        // tooltip, so the tooltip lands on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void init() {
        // Shrinks the panel to the window with a 2-pixel margin on each side; this must precede
        // super.init, which centers leftPos/topPos from imageWidth/imageHeight, and menu.layout
        // then moves the slots to fit the same size and page.
        this.imageWidth = Math.min(AssemblyMenu.DESIGN_WIDTH, this.width - 4);
        this.imageHeight = Math.min(AssemblyMenu.DESIGN_HEIGHT, this.height - 4);
        super.init();
        this.menu.layout(this.imageWidth, this.imageHeight, this.page == AssemblyMenu.PAGE_DISPLAY);
        this.inventoryLabelY = this.menu.inventoryTop() - 12;
        int x = this.leftPos;
        int y = this.topPos;
        // Both tabs are rebuilt on every init; the one for the current page is disabled in
        // addPageTab.
        this.addPageTab(x + 60, y + TAB_Y, AssemblyMenu.PAGE_ASSEMBLE);
        this.addPageTab(x + 102, y + TAB_Y, AssemblyMenu.PAGE_DISPLAY);
        // Re-running init through init(minecraft, width, height) clears the old widgets first, so
        // only the current page's controls exist.
        if (this.page == AssemblyMenu.PAGE_ASSEMBLE) {
            this.initAssemblePage(x, y);
        } else {
            this.initDisplayPage(y);
        }
    }

    private int controlX() {
        return this.leftPos + this.menu.controlX();
    }

    /**
     * Builds one page tab whose click calls switchPage; the tab for the shown page is inactive, so
     * it cannot be clicked.
     */
    private void addPageTab(int x, int y, int target) {
        Button tab = Button.builder(Component.translatable(target == AssemblyMenu.PAGE_ASSEMBLE
                        ? "gui.ppbule.assembly.page_assemble"
                        : "gui.ppbule.assembly.page_display"), b -> this.switchPage(target))
                .bounds(x, y, TAB_W, TAB_H).build();
        tab.active = this.page != target;
        this.addRenderableWidget(tab);
    }

    /** Switches pages: resets the camera, tells the server, then rebuilds the widgets. */
    private void switchPage(int target) {
        // Clicking the current page does nothing, so no container button click is sent and the
        // widgets are not rebuilt.
        if (this.page == target) {
            return;
        }
        this.page = target;
        this.resetCamera();
        // Sends the target page as the button id of a container button click on this menu.
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, target);
        }
        if (this.minecraft != null) {
            // Rebuilds the widgets and the slot layout for the new page.
            this.init(this.minecraft, this.width, this.height);
        }
    }

    /**
     * Adds the piece selectors, the move/rotate toggle, six nudge buttons under the preview, and
     * the reset and assemble buttons in the side column.
     */
    private void initAssemblePage(int x, int y) {
        int cx = this.controlX();
        int cw = AssemblyMenu.CONTROL_WIDTH;
        int top = y + AssemblyMenu.PREVIEW_Y;
        for (int i = 0; i < AssemblyMenu.PIECES; i++) {
            int index = i;
            // Captures index in its own variable because the lambda needs an effectively final
            // value; selecting a piece changes only the field, with no rebuild.
            this.addRenderableWidget(Button.builder(Component.literal(String.valueOf(i + 1)), b -> this.selected = index)
                    .bounds(x + SELECTOR_X + i * 20, y + SELECTOR_Y, SELECTOR_W, SELECTOR_H).build());
        }
        this.addRenderableWidget(Button.builder(this.gizmoModeLabel(), b -> {
            // Cycles 0 to 1 to 0 and refreshes only this button's label, so the other widgets keep
            // their state.
            this.gizmoMode = (this.gizmoMode + 1) % 2;
            b.setMessage(this.gizmoModeLabel());
        }).bounds(cx, top, cw, 18).build());
        int previewBottom = y + AssemblyMenu.PREVIEW_Y + this.menu.previewHeight();
        // Splits the preview width into six buttons, at least 14 pixels each; a 120-pixel preview
        // gives (120 - 18) / 6 = 17, and six buttons at a 19-pixel pitch plus the 4-pixel inset
        // span 118 pixels.
        int buttonWidth = Math.max(14, (this.menu.previewWidth() - 18) / 6);
        // Button i drives axis i / 2 and alternates minus and plus, giving the order X-, X+, Y-,
        // Y+, Z-, Z+.
        for (int i = 0; i < 6; i++) {
            int axis = i / 2;
            int direction = i % 2 == 0 ? -1 : 1;
            this.addRenderableWidget(Button.builder(Component.literal(axisName(axis) + (direction < 0 ? "−" : "+")),
                            b -> this.nudge(axis, direction))
                    .bounds(x + AssemblyMenu.PREVIEW_X + 4 + i * (buttonWidth + 2), previewBottom - 14, buttonWidth, 12).build());
        }
        // Reset clears only the selected piece; assemble sends all pieces.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.assembly.reset"), b -> this.resetSelected())
                .bounds(cx, top + 44, cw, 18).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.assembly.assemble"),
                b -> this.assemble()).bounds(cx, top + 66, cw, 18).build());
    }

    /**
     * Lays out six rows in the side column: mode buttons, arm buttons, three axis sliders, then
     * save/reset.
     */
    private void initDisplayPage(int y) {
        int cx = this.controlX();
        int cw = AssemblyMenu.CONTROL_WIDTH;
        int top = y + AssemblyMenu.PREVIEW_Y;
        int available = this.imageHeight - AssemblyMenu.BOTTOM_RESERVE - AssemblyMenu.PREVIEW_Y;
        // Fits six rows into the space above the bottom reserve, clamped to 12..18 pixels; with
        // 100 pixels available, (100 - 10) / 6 = 15, so rows sit 17 pixels apart.
        int rowH = Mth.clamp((available - 10) / 6, 12, 18);
        int step = rowH + 2;
        int armY = top + step;
        int sliderY = armY + step;
        // The save row follows the three slider rows.
        int saveY = sliderY + step * 3;

        // Five equal mode buttons with four 2-pixel gaps; a 90-pixel column gives (90 - 8) / 5 =
        // 16 pixels each.
        int modeW = (cw - 8) / 5;
        for (int i = 0; i < 5; i++) {
            int mode = i;
            // Choosing a mode rebuilds the widgets, so the sliders are recreated with that mode's
            // range, precision and current values.
            Button button = Button.builder(Component.literal(String.valueOf(i + 1)), b -> {
                this.displayMode = mode;
                if (this.minecraft != null) {
                    this.init(this.minecraft, this.width, this.height);
                }
            }).bounds(cx + i * (modeW + 2), top, modeW, rowH).build();
            button.active = this.displayMode != mode;
            this.addRenderableWidget(button);
        }
        // Four arm buttons: edit right, edit left, show right, show left; the last one takes the
        // leftover width, so integer division never leaves a gap at the column's edge.
        int armW = (cw - 6) / 4;
        this.addArmButton(cx, armY, armW, rowH, true, true);
        this.addArmButton(cx + armW + 2, armY, armW, rowH, false, true);
        this.addArmButton(cx + (armW + 2) * 2, armY, armW, rowH, true, false);
        this.addArmButton(cx + (armW + 2) * 3, armY, cw - (armW + 2) * 3, rowH, false, false);

        String[] axisLabels = {"X", "Y", "Z"};
        for (int axis = 0; axis < 3; axis++) {
            int fixedAxis = axis;
            // Each slider takes its range from MODE_RANGE by display mode; rotation modes 1 and 4
            // show whole degrees, the others two decimals.
            double[] range = MODE_RANGE[this.displayMode];
            int decimals = (this.displayMode == 1 || this.displayMode == 4) ? 0 : 2;
            // Each slider starts from currentValue and writes back through setValue for its own
            // axis.
            this.addRenderableWidget(new ValueSlider(cx, sliderY + axis * step, cw, rowH, axisLabels[axis],
                    range[0], range[1], this.currentValue(axis), decimals, value -> this.setValue(fixedAxis, value)));
        }

        // Save and reset share the last row, with reset taking any odd pixel left by the halving.
        int halfW = (cw - 2) / 2;
        this.addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.assembly.save"), b -> this.saveDisplay())
                .bounds(cx, saveY, halfW, rowH).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.ppbule.assembly.reset_display"), b -> this.resetDisplay())
                .bounds(cx + halfW + 2, saveY, cw - halfW - 2, rowH).build());
    }

    /** {@code editing} picks which toggle the button drives: the edited side ({@code true}) or the visibility ({@code false}). */
    private void addArmButton(int x, int y, int width, int height, boolean right, boolean editing) {
        String key;
        boolean on;
        if (editing) {
            key = right ? "gui.ppbule.assembly.edit_right" : "gui.ppbule.assembly.edit_left";
            on = this.editingRightArm == right;
        } else {
            key = right ? "gui.ppbule.assembly.arm_right" : "gui.ppbule.assembly.arm_left";
            on = right ? this.showRightArm : this.showLeftArm;
        }
        // Labels are fixed when a button is built (".on" or ".off" suffix), so every click
        // rebuilds the widgets to refresh them; edit buttons select a side, visibility buttons
        // toggle theirs.
        this.addRenderableWidget(Button.builder(Component.translatable(on ? key + ".on" : key + ".off"), b -> {
            if (editing) {
                this.editingRightArm = right;
            } else if (right) {
                this.showRightArm = !this.showRightArm;
            } else {
                this.showLeftArm = !this.showLeftArm;
            }
            if (this.minecraft != null) {
                this.init(this.minecraft, this.width, this.height);
            }
        }).bounds(x, y, width, height).build());
    }

    /**
     * Row 0 of armPos/armRot is the right arm and row 1 the left, matching applyLocal and
     * localDisplay.
     */
    private int armIndex() {
        return this.editingRightArm ? 0 : 1;
    }

    /**
     * In scale mode the axis is ignored, so all three sliders read the single itemScale.
     */
    private double currentValue(int axis) {
        return switch (this.displayMode) {
            case 0 -> this.itemPos[axis];
            case 1 -> this.itemRot[axis];
            case 2 -> this.itemScale;
            case 3 -> this.armPos[this.armIndex()][axis];
            default -> this.armRot[this.armIndex()][axis];
        };
    }

    /**
     * Writes the slider value into the group chosen by displayMode; in scale mode every axis
     * slider sets the same itemScale.
     */
    private void setValue(int axis, double value) {
        switch (this.displayMode) {
            case 0 -> this.itemPos[axis] = (float) value;
            case 1 -> this.itemRot[axis] = (float) value;
            case 2 -> this.itemScale = (float) value;
            case 3 -> this.armPos[this.armIndex()][axis] = (float) value;
            default -> this.armRot[this.armIndex()][axis] = (float) value;
        }
    }

    private static String axisName(int axis) {
        return axis == 0 ? "X" : axis == 1 ? "Y" : "Z";
    }

    private Component gizmoModeLabel() {
        return Component.translatable(this.gizmoMode == 0
                ? "gui.ppbule.assembly.mode_move"
                : "gui.ppbule.assembly.mode_rotate");
    }

    private Component displayModeLabel() {
        return Component.translatable("gui.ppbule.assembly.display_mode." + this.displayMode);
    }

    /**
     * Shift picks the larger step. In move mode the sum is rounded and clamped by
     * ThreeDArtwork.clampOffset, so -3 minus 8 gives -11 before clamping. In rotate mode the angle
     * wraps, so 170 plus 45 becomes -145.
     */
    private void nudge(int axis, int direction) {
        boolean shift = this.hasShiftDown();
        if (this.gizmoMode == 0) {
            this.offsets[this.selected][axis] = ThreeDArtwork.clampOffset(Math.round(this.offsets[this.selected][axis]
                    + direction * (shift ? 8 : 1)));
        } else {
            this.rotations[this.selected][axis] = Mth.wrapDegrees(this.rotations[this.selected][axis]
                    + direction * (shift ? 45 : 5));
        }
    }

    /**
     * Zeroes offset and rotation of the selected piece only; the preview picks this up on the next
     * frame.
     */
    private void resetSelected() {
        for (int axis = 0; axis < 3; axis++) {
            this.offsets[this.selected][axis] = 0f;
            this.rotations[this.selected][axis] = 0f;
        }
    }

    /**
     * Flattens both arrays as piece * 3 + axis, so piece 2's Z lands at index 8; the loop writes
     * PIECES * 3 entries into arrays sized OFFSET_COUNT, so that count must be at least PIECES *
     * 3.
     */
    private void assemble() {
        int[] flatOffsets = new int[AssembleThreeDPayload.OFFSET_COUNT];
        int[] flatRotations = new int[AssembleThreeDPayload.OFFSET_COUNT];
        for (int i = 0; i < AssemblyMenu.PIECES; i++) {
            for (int axis = 0; axis < 3; axis++) {
                flatOffsets[i * 3 + axis] = Math.round(this.offsets[i][axis]);
                flatRotations[i * 3 + axis] = Math.round(this.rotations[i][axis]);
            }
        }
        // Only the rounded layout is sent; the assembled result comes from the server.
        PacketDistributor.sendToServer(new AssembleThreeDPayload(this.menu.containerId, flatOffsets, flatRotations));
    }

    /** Resets the display values to the identity transform and rebuilds the widgets. */
    private void resetDisplay() {
        // The identity values change only the local fields; nothing reaches the server until save
        // is pressed.
        this.applyLocal(ThreeDDisplay.identity());
        if (this.minecraft != null) {
            this.init(this.minecraft, this.width, this.height);
        }
    }

    /**
     * Copies every value of the display into the local fields, side 0 as the right arm, including
     * both arm visibility flags.
     */
    private void applyLocal(ThreeDDisplay display) {
        this.itemPos[0] = display.itemX();
        this.itemPos[1] = display.itemY();
        this.itemPos[2] = display.itemZ();
        this.itemRot[0] = display.itemRX();
        this.itemRot[1] = display.itemRY();
        this.itemRot[2] = display.itemRZ();
        this.itemScale = display.itemScale();
        for (int side = 0; side < 2; side++) {
            boolean right = side == 0;
            this.armPos[side][0] = display.armX(right);
            this.armPos[side][1] = display.armY(right);
            this.armPos[side][2] = display.armZ(right);
            this.armRot[side][0] = display.armRX(right);
            this.armRot[side][1] = display.armRY(right);
            this.armRot[side][2] = display.armRZ(right);
        }
        this.showRightArm = display.showRightArm();
        this.showLeftArm = display.showLeftArm();
    }

    /**
     * Inverse of applyLocal; the argument order must match the ThreeDDisplay constructor: item
     * position, rotation and scale, then right arm position and rotation, left arm position and
     * rotation, and the two visibility flags.
     */
    private ThreeDDisplay localDisplay() {
        return new ThreeDDisplay(this.itemPos[0], this.itemPos[1], this.itemPos[2],
                this.itemRot[0], this.itemRot[1], this.itemRot[2], this.itemScale,
                this.armPos[0][0], this.armPos[0][1], this.armPos[0][2],
                this.armRot[0][0], this.armRot[0][1], this.armRot[0][2],
                this.armPos[1][0], this.armPos[1][1], this.armPos[1][2],
                this.armRot[1][0], this.armRot[1][1], this.armRot[1][2],
                this.showRightArm, this.showLeftArm);
    }

    /**
     * Sends the current local values in their integer encoding from ThreeDDisplay.toInts.
     */
    private void saveDisplay() {
        PacketDistributor.sendToServer(new SetDisplayPayload(this.menu.containerId, this.localDisplay().toInts()));
    }

    /**
     * Runs on both pages: when the display stack differs from the stored copy, including when it
     * becomes empty, the local values reload from it and any unsaved edits are replaced.
     */
    @Override
    protected void containerTick() {
        super.containerTick();
        ItemStack current = this.menu.displayItem();
        if (!ItemStack.matches(this.lastDisplayStack, current)) {
            // Kept as a copy so that later changes to the slot's stack still compare as different.
            this.lastDisplayStack = current.copy();
            ThreeDDisplay display = ThreeDDisplay.read(current);
            // A stack without a readable display falls back to identity, and the rebuild recreates
            // the sliders with the reloaded values.
            this.applyLocal(display != null ? display : ThreeDDisplay.identity());
            if (this.minecraft != null) {
                this.init(this.minecraft, this.width, this.height);
            }
        }
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Panel first, then a slot frame under each slot; slots at y -500 or lower get no frame.
        VanillaPanel.draw(graphics, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        for (Slot slot : this.menu.slots) {
            if (slot.y <= -500) {
                continue;
            }
            VanillaPanel.drawSlot(graphics, this.leftPos + slot.x, this.topPos + slot.y);
        }
        if (this.page == AssemblyMenu.PAGE_ASSEMBLE) {
            // Outlines the selected piece's slot with an 18-pixel translucent square around its
            // 16-pixel area.
            Slot selectedSlot = this.menu.slots.get(this.selected);
            graphics.fill(this.leftPos + selectedSlot.x - 1, this.topPos + selectedSlot.y - 1,
                    this.leftPos + selectedSlot.x + 17, this.topPos + selectedSlot.y + 17, 0x66FFD000);
        }
        // The preview is drawn inside renderBg, so slots and widgets drawn later appear over it.
        this.renderPreview(graphics, mouseX, mouseY);
    }

    /**
     * Draws the preview frame, the 3D model for the current page, and on the assemble page the
     * handle on top, all clipped to the preview rectangle.
     */
    private void renderPreview(GuiGraphics graphics, int mouseX, int mouseY) {
        int px = this.leftPos + AssemblyMenu.PREVIEW_X;
        int py = this.topPos + AssemblyMenu.PREVIEW_Y;
        int pw = this.menu.previewWidth();
        // The preview rectangle sits at PREVIEW_X, PREVIEW_Y from the panel corner; inPreview and
        // the nudge-button row use the same origin.
        int ph = this.menu.previewHeight();
        // The inset frame sits one pixel outside the preview on each side.
        VanillaPanel.drawInset(graphics, px - 1, py - 1, pw + 2, ph + 2);
        List<ArtworkLayer> layers = this.collectPreviewLayers();
        // With nothing to draw, the handle origin is moved far off the preview and the method
        // returns before any scissor, depth or pose change.
        if (layers.isEmpty()) {
            this.gizmoOrigin.set(-1000f, -1000f, 0f);
            return;
        }
        // The first layer's maxSide is passed as base to every layer draw, so all layers share one
        // reference size.
        int base = layers.getFirst().maxSide();
        // Flushing first draws the batched background before the scissor, so only the preview is
        // clipped.
        graphics.flush();
        graphics.enableScissor(px, py, px + pw, py + ph);
        float cx = px + pw / 2f;
        // The pivot sits above the vertical middle, 42 pixels down in a 100-pixel-tall preview.
        float cy = py + ph * 0.42f;
        this.previewCenterX = cx;
        this.previewCenterY = cy;
        // Depth testing and 3D item lighting are needed for the layered model and are disabled
        // again after the model flush.
        RenderSystem.enableDepthTest();
        Lighting.setupFor3DItems();
        if (this.page == AssemblyMenu.PAGE_DISPLAY) {
            this.setupFirstPersonCamera(graphics, px, py, pw, ph);
            this.renderFirstPerson(graphics, layers, base);
        } else {
            // Pixels per block are 30% of the preview's smaller side times zoom; a 100 by 80
            // preview at zoom 1 gives 24.
            float scale = Math.min(pw, ph) * 0.30f * this.zoom;
            this.previewScale = scale;
            graphics.pose().pushPose();
            // The Z shift places the model in front of the panel; scaling Y by a negative value
            // makes +Y point up on screen.
            graphics.pose().translate(cx, cy, 180f);
            graphics.pose().scale(scale, -scale, scale);
            // Pitch about X and yaw about Y, the same rotation computeGizmo uses to project the
            // handle.
            graphics.pose().mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(this.pitch), (float) Math.toRadians(this.yaw), 0f));
            // Moves the unit-sized artwork so its center in X and Y sits on the pivot.
            graphics.pose().translate(-0.5f, -0.5f, 0f);
            this.renderLayersWithGlow(graphics, layers, base);
            graphics.pose().popPose();
        }
        // Flushes the model while depth testing is still on.
        graphics.flush();
        RenderSystem.disableDepthTest();
        if (this.page == AssemblyMenu.PAGE_ASSEMBLE) {
            // Computed after the preview center and scale for this frame are stored; drawn at a
            // higher Z so it covers the model.
            this.computeGizmo();
            graphics.pose().pushPose();
            graphics.pose().translate(0f, 0f, 400f);
            this.renderGizmo(graphics, mouseX, mouseY);
            graphics.pose().popPose();
            graphics.flush();
        }
        graphics.disableScissor();
    }

    /**
     * Sets up a perspective projection over the preview area using the player's FOV divided by the zoom, and pulls
     * the camera back by {@link #FIRST_PERSON_CAMERA_BACK}. Leaves one pose pushed, which {@link #renderFirstPerson}
     * pops.
     */
    private void setupFirstPersonCamera(GuiGraphics graphics, int px, int py, int pw, int ph) {
        // The player's FOV is clamped to 30..110 before zooming, so zoom 4 with FOV 70 gives 17.5
        // degrees; zoom 0.25 would give 280, so the result is kept at 170 or less, below the 180
        // where the perspective turns inside out.
        float fov = Math.min(Mth.clamp(Minecraft.getInstance().options.fov().get(), 30f, 110f) / this.zoom, 170f);
        // The perspective matrix takes radians and the preview's own aspect ratio, with near and
        // far planes at 0.02 and 64 blocks.
        float fovRadians = (float) Math.toRadians(fov);
        float aspect = (float) pw / (float) ph;
        graphics.pose().pushPose();
        graphics.pose().translate(px + pw / 2f, py + ph / 2f, 0f);
        // Maps normalized coordinates -1..1 onto the preview rectangle, with Y flipped because GUI
        // Y grows downward.
        graphics.pose().scale(pw / 2f, -ph / 2f, 1f);
        graphics.pose().mulPose(new Matrix4f().perspective(fovRadians, aspect, 0.02f, 64f));
        // The perspective matrix looks down negative Z; negating Z makes positive local Z point
        // away from the viewer, and the following shift places the scene in front of the camera.
        graphics.pose().scale(1f, 1f, -1f);
        graphics.pose().translate(0f, 0f, FIRST_PERSON_CAMERA_BACK);
    }

    /** Draws the arms and the held artwork in first-person space. */
    private void renderFirstPerson(GuiGraphics graphics, List<ArtworkLayer> layers, int base) {
        // The right arm's transform stays on the stack while the item is drawn, so the held
        // artwork follows the right arm even when that arm is hidden.
        graphics.pose().pushPose();

        // right arm
        graphics.pose().translate(this.armPos[0][0], this.armPos[0][1], this.armPos[0][2]);
        graphics.pose().mulPose(this.armRotation(0));
        // Hiding the right arm only skips its box; the item still uses that arm's position and
        // rotation.
        if (this.showRightArm) {
            this.drawArm(graphics, false);
        }

        // item: apply the held model's FIRST_PERSON_RIGHT_HAND transform, then place the artwork inside it
        this.applyModelTransform(graphics);
        // The 0.06 inset and 0.88 scale leave equal margins, since 0.06 + 0.88 + 0.06 = 1, so the
        // artwork fills the middle of the unit square; Z 0.5 returns to the model's depth center
        // after the -0.5 shift in applyModelTransform.
        graphics.pose().pushPose();
        graphics.pose().translate(0.06f, 0.06f, 0.5f);
        graphics.pose().scale(0.88f, 0.88f, 1f);
        graphics.pose().translate(this.itemPos[0], this.itemPos[1], this.itemPos[2]);
        graphics.pose().mulPose(new Quaternionf().rotationXYZ(
                (float) Math.toRadians(this.itemRot[0]),
                (float) Math.toRadians(this.itemRot[1]),
                (float) Math.toRadians(this.itemRot[2])));
        graphics.pose().scale(this.itemScale, this.itemScale, this.itemScale);
        // Shifting by half a unit after rotation and scale makes both act around the artwork's
        // center.
        graphics.pose().translate(-0.5f, -0.5f, 0f);
        this.renderLayersWithGlow(graphics, layers, base);
        graphics.pose().popPose();

        // Drops the right-arm and item transforms, so the left arm is placed only by its own
        // values.
        graphics.pose().popPose();

        if (this.showLeftArm) {
            graphics.pose().pushPose();
            graphics.pose().translate(this.armPos[1][0], this.armPos[1][1], this.armPos[1][2]);
            graphics.pose().mulPose(this.armRotation(1));
            this.drawArm(graphics, true);
            graphics.pose().popPose();
        }
        // Pops the pose pushed in setupFirstPersonCamera.
        graphics.pose().popPose();
    }

    /**
     * Builds the arm rotation from Euler angles in degrees, applied in X, Y, Z order like the item
     * rotation.
     */
    private Quaternionf armRotation(int side) {
        return new Quaternionf().rotationXYZ(
                (float) Math.toRadians(this.armRot[side][0]),
                (float) Math.toRadians(this.armRot[side][1]),
                (float) Math.toRadians(this.armRot[side][2]));
    }

    /** Applies the item stack's own FIRST_PERSON_RIGHT_HAND model transform and centers the unit model at the origin. */
    private void applyModelTransform(GuiGraphics graphics) {
        // Without a stack no model transform or centering is applied.
        ItemStack stack = this.menu.displayItem();
        if (stack.isEmpty()) {
            return;
        }
        // Looks up the model with no level or entity and seed 0; apply(false, ...) uses the
        // transform without the left-hand mirroring.
        BakedModel model = Minecraft.getInstance().getItemRenderer().getModel(stack, null, null, 0);
        model.getTransforms().getTransform(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND).apply(false, graphics.pose());
        graphics.pose().translate(-0.5f, -0.5f, -0.5f);
    }

    /**
     * Draws one arm box with a 0.15 square cross-section and length 0.55; sign mirrors the X shift
     * so the left arm sits on the other side.
     */
    private void drawArm(GuiGraphics graphics, boolean left) {
        float sign = left ? -1f : 1f;
        graphics.pose().pushPose();
        // offset outward and down; the arm box extends along +Z
        graphics.pose().translate(sign * 0.24f, -0.32f, 0.08f);
        ThreeDLayerRenderer.drawBox(graphics.pose(), graphics.bufferSource(),
                -0.075f, -0.075f, 0f, 0.075f, 0.075f, 0.55f, ARM_COLOR);
        graphics.pose().popPose();
    }

    /**
     * Converts each bead's palette entry to RGB; glowing beads get the glow tint, all others go
     * through applyLight with factor 0.72.
     */
    private void renderLayersWithGlow(GuiGraphics graphics, List<ArtworkLayer> layers, int base) {
        ThreeDLayerRenderer.renderLayers(graphics.pose(), graphics.bufferSource(), layers, base, color -> {
            int rgb = BeadPalette.rgb(color);
            return GlowBeads.isGlowing(color) ? GlowBeads.glowTint(rgb) : GlowBeads.applyLight(rgb, 0.72f);
        });
    }

    /**
     * On the display page the layers come from the display item's stored artwork, with empty
     * results for an empty stack or unreadable data. On the assemble page each non-empty piece is
     * flattened at its rounded offset, and the screen's local rotation is added to each layer's
     * own rotation and rounded: a stored rotY of 90 plus 45.4 gives 135. Pieces are added in slot
     * order, so the first non-empty piece sets the base size.
     */
    private List<ArtworkLayer> collectPreviewLayers() {
        if (this.page == AssemblyMenu.PAGE_DISPLAY) {
            ItemStack stack = this.menu.displayItem();
            if (stack.isEmpty()) {
                return List.of();
            }
            List<ArtworkLayer> layers = ThreeDArtwork.read(stack);
            return layers == null ? List.of() : layers;
        }
        List<ArtworkLayer> layers = new ArrayList<>();
        for (int i = 0; i < AssemblyMenu.PIECES; i++) {
            ItemStack stack = this.menu.piece(i);
            if (stack.isEmpty()) {
                continue;
            }
            for (ArtworkLayer layer : ThreeDArtwork.flatten(stack, Math.round(this.offsets[i][0]),
                    Math.round(this.offsets[i][1]), Math.round(this.offsets[i][2]))) {
                layers.add(new ArtworkLayer(layer.width(), layer.height(), layer.pixels(), layer.offsetX(), layer.offsetY(),
                        layer.offsetZ(), Math.round(layer.rotX() + this.rotations[i][0]),
                        Math.round(layer.rotY() + this.rotations[i][1]), Math.round(layer.rotZ() + this.rotations[i][2])));
            }
        }
        return layers;
    }

    /**
     * Recomputes the handle for the selected piece from this frame's preview center and scale.
     */
    private void computeGizmo() {
        Quaternionf rotation = new Quaternionf().rotationXYZ((float) Math.toRadians(this.pitch), (float) Math.toRadians(this.yaw), 0f);
        // Offsets are in 1/16-block units, so a previewScale of 24 gives 1.5 pixels per offset
        // unit.
        float pixelsPerUnit = this.previewScale / 16f;
        Vector3f center = new Vector3f(this.offsets[this.selected][0] / 16f, this.offsets[this.selected][1] / 16f,
                this.offsets[this.selected][2] / 16f);
        rotation.transform(center);
        // Screen Y is flipped relative to world Y and depth is dropped, so the origin is the
        // piece's offset as seen from the current angle.
        this.gizmoOrigin.set(this.previewCenterX + center.x * this.previewScale,
                this.previewCenterY - center.y * this.previewScale, 0f);

        for (int axis = 0; axis < 3; axis++) {
            Vector3f unit = new Vector3f();
            unit.setComponent(axis, 1f);
            rotation.transform(unit);
            // Projects the world axis to screen pixels per offset unit; an axis aimed at the
            // viewer comes out short, which AXIS_MIN_PROJECTION then filters.
            unit.y = -unit.y;
            unit.z = 0f;
            unit.mul(pixelsPerUnit);
            this.axisUnits[axis] = unit;
            float length = unit.length();
            this.axisEnds[axis] = new Vector3f(this.gizmoOrigin);
            // Rescales the axis to AXIS_LENGTH pixels; an axis with almost no projected length
            // leaves its end on the origin.
            if (length > 0.0001f) {
                this.axisEnds[axis].add(new Vector3f(unit).mul(AXIS_LENGTH / length));
            }

            // Each ring lies in the plane of the other two axes; the X ring uses Y and Z.
            Vector3f u = new Vector3f();
            u.setComponent((axis + 1) % 3, 1f);
            Vector3f v = new Vector3f();
            v.setComponent((axis + 2) % 3, 1f);
            // Projected without the pixel scale, so the ring radius stays in screen pixels at
            // every zoom.
            this.ringU[axis] = project(u, rotation);
            this.ringV[axis] = project(v, rotation);
        }
    }

    /**
     * Orthographic projection of a rotated vector onto the screen: Y flipped, depth dropped.
     */
    private static Vector3f project(Vector3f world, Quaternionf rotation) {
        Vector3f out = new Vector3f(world);
        rotation.transform(out);
        out.y = -out.y;
        out.z = 0f;
        return out;
    }

    /**
     * Returns the point at angle index / segments of a full turn on the projected circle u cos + v
     * sin; a tilted ring plane therefore shows as an ellipse.
     */
    private Vector3f ringPoint(int axis, float radius, int index, int segments) {
        double angle = index * 2.0 * Math.PI / segments;
        float cos = (float) Math.cos(angle) * radius;
        float sin = (float) Math.sin(angle) * radius;
        return new Vector3f(this.ringU[axis].x * cos + this.ringV[axis].x * sin,
                this.ringU[axis].y * cos + this.ringV[axis].y * sin, 0f);
    }

    /**
     * Draws nothing when the selected slot is empty; the hovered axis is re-evaluated every frame
     * for highlighting.
     */
    private void renderGizmo(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.menu.piece(this.selected).isEmpty()) {
            return;
        }
        int hover = this.hitAxis(mouseX, mouseY);
        if (this.gizmoMode == 0) {
            this.renderArrows(graphics, hover);
        } else {
            this.renderRings(graphics, hover);
        }
    }

    /**
     * Draws each axis as a 1-pixel shaft along +X after rotating the local frame to the arrow's
     * screen angle, then adds a tapered head.
     */
    private void renderArrows(GuiGraphics graphics, int hover) {
        for (int axis = 0; axis < 3; axis++) {
            Vector3f unit = this.axisUnits[axis];
            if (unit.length() < AXIS_MIN_PROJECTION) {
                continue;
            }
            int color = this.axisDrag == axis || hover == axis ? 0xFFFFFF00 : AXIS_COLORS[axis];
            Vector3f end = this.axisEnds[axis];
            float dx = end.x - this.gizmoOrigin.x;
            float dy = end.y - this.gizmoOrigin.y;
            float length = (float) Math.sqrt(dx * dx + dy * dy);
            if (length < 1f) {
                continue;
            }
            float angle = (float) Math.atan2(dy, dx);
            graphics.pose().pushPose();
            graphics.pose().translate(this.gizmoOrigin.x, this.gizmoOrigin.y, 0f);
            graphics.pose().mulPose(Axis.ZP.rotation(angle));
            graphics.fill(0, 0, Math.round(length) + 1, 1, color);
            int head = 7;
            // The head spans 8 columns ending at the shaft tip; column 0 has half-height
            // round(3.5) = 4, giving 9 pixels, shrinking to a single pixel at the tip.
            for (int i = 0; i <= head; i++) {
                int half = Math.round(3.5f * (1f - (float) i / head));
                int sx = Math.round(length) - head + i;
                graphics.fill(sx, -half, sx + 1, half + 1, color);
            }
            graphics.pose().popPose();
        }
    }

    /**
     * Each ring is plotted as single-pixel dots; with these radii the counts are 88, 144 and 200,
     * so the 64 floor only matters for smaller radii.
     */
    private void renderRings(GuiGraphics graphics, int hover) {
        for (int axis = 0; axis < 3; axis++) {
            int color = this.axisDrag == axis || hover == axis ? 0xFFFFFF00 : AXIS_COLORS[axis];
            float radius = RING_RADIUS[axis];
            int segments = Math.max(64, Math.round(radius * 8f));
            for (int i = 0; i < segments; i++) {
                Vector3f point = this.ringPoint(axis, radius, i, segments);
                int sx = Math.round(this.gizmoOrigin.x + point.x);
                int sy = Math.round(this.gizmoOrigin.y + point.y);
                graphics.fill(sx, sy, sx + 1, sy + 1, color);
            }
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Coordinates here are panel-relative, unlike the screen coordinates used by
        // renderPreview.
        graphics.drawString(this.font, this.title, 8, 6, 0x404040, false);
        int previewBottom = AssemblyMenu.PREVIEW_Y + this.menu.previewHeight();
        if (this.page == AssemblyMenu.PAGE_ASSEMBLE) {
            graphics.drawString(this.font, Component.translatable("gui.ppbule.assembly.glue"),
                    this.menu.glueX(), 12, 0x404040, false);
            graphics.drawString(this.font, Component.translatable("gui.ppbule.assembly.output"),
                    this.menu.outputX(), 12, 0x404040, false);
            // Shows the selection one-based, matching the selector button labels.
            graphics.drawString(this.font, Component.translatable("gui.ppbule.assembly.selected", this.selected + 1),
                    this.menu.controlX(), 66, 0x404040, false);
            graphics.drawString(this.font, Component.translatable("gui.ppbule.assembly.offset",
                            Math.round(this.offsets[this.selected][0]), Math.round(this.offsets[this.selected][1]),
                            Math.round(this.offsets[this.selected][2])),
                    this.menu.controlX(), 78, 0x404040, false);
        } else {
            graphics.drawString(this.font, Component.translatable("gui.ppbule.assembly.display_slot"), 40, 26, 0x404040, false);
            graphics.drawString(this.font, this.displayModeLabel(), 16, 46, 0x404040, false);
        }
        graphics.drawString(this.font, Component.translatable(this.page == AssemblyMenu.PAGE_ASSEMBLE
                        ? "gui.ppbule.assembly.preview_hint"
                        : "gui.ppbule.assembly.display_note"), 16, previewBottom + 4,
                0x555555, false);
        // The inventory title follows the slot layout chosen by menu.layout.
        graphics.drawString(this.font, this.playerInventoryTitle, this.menu.inventoryLeft(),
                this.inventoryLabelY, 0x404040, false);
    }

    /**
     * Half-open test over the same rectangle the preview scissor uses.
     */
    private boolean inPreview(double mouseX, double mouseY) {
        int px = this.leftPos + AssemblyMenu.PREVIEW_X;
        int py = this.topPos + AssemblyMenu.PREVIEW_Y;
        return mouseX >= px && mouseX < px + this.menu.previewWidth()
                && mouseY >= py && mouseY < py + this.menu.previewHeight();
    }

    /**
     * Returns the closest axis within AXIS_HIT pixels, or -1; on equal distances the lower axis
     * wins because only a strictly smaller distance replaces it.
     */
    private int hitAxis(double mouseX, double mouseY) {
        if (this.menu.piece(this.selected).isEmpty()) {
            return -1;
        }
        int best = -1;
        double bestDistance = AXIS_HIT;
        for (int axis = 0; axis < 3; axis++) {
            double distance;
            // Ring distance is measured to the nearest of 64 sample points, whatever dot count
            // renderRings uses.
            if (this.gizmoMode == 1) {
                float radius = RING_RADIUS[axis];
                int segments = 64;
                double closestSq = Double.MAX_VALUE;
                for (int i = 0; i < segments; i++) {
                    Vector3f point = this.ringPoint(axis, radius, i, segments);
                    double dx = this.gizmoOrigin.x + point.x - mouseX;
                    double dy = this.gizmoOrigin.y + point.y - mouseY;
                    closestSq = Math.min(closestSq, dx * dx + dy * dy);
                }
                distance = Math.sqrt(closestSq);
            } else {
                if (this.axisUnits[axis].length() < AXIS_MIN_PROJECTION) {
                    continue;
                }
                Vector3f end = this.axisEnds[axis];
                double dx = end.x - this.gizmoOrigin.x;
                double dy = end.y - this.gizmoOrigin.y;
                double lengthSq = dx * dx + dy * dy;
                if (lengthSq < 0.0001) {
                    continue;
                }
                // Measures distance to the arrow segment between 18% and 100% of its length, so
                // the area near the origin where the arrows meet is judged from the 18% point; a
                // click projecting at 5% is measured from there.
                double t = Mth.clamp(((mouseX - this.gizmoOrigin.x) * dx + (mouseY - this.gizmoOrigin.y) * dy) / lengthSq, 0.18, 1.0);
                distance = Math.sqrt(Math.pow(mouseX - this.gizmoOrigin.x - t * dx, 2) + Math.pow(mouseY - this.gizmoOrigin.y - t * dy, 2));
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = axis;
            }
        }
        return best;
    }

    /**
     * Projects the drag delta onto the dragged axis's screen vector and divides by its squared
     * length to get offset units: with a vector of (1.5, 0), a 3-pixel drag gives 3 * 1.5 / 2.25 =
     * 2. The 0.02 floor limits the step for nearly edge-on axes. Moves are rounded per event, so a
     * single event worth under half a unit leaves the offset unchanged; rotation uses three
     * degrees per unit and wraps.
     */
    private void moveAxis(double dragX, double dragY) {
        if (this.axisDrag < 0) {
            return;
        }
        Vector3f unit = this.axisUnits[this.axisDrag];
        float lengthSq = Math.max(unit.lengthSquared(), 0.02f);
        float amount = (float) ((dragX * unit.x + dragY * unit.y) / lengthSq);
        if (this.gizmoMode == 0) {
            this.offsets[this.selected][this.axisDrag] = ThreeDArtwork.clampOffset(
                    Math.round(this.offsets[this.selected][this.axisDrag] + amount));
        } else {
            this.rotations[this.selected][this.axisDrag] = Mth.wrapDegrees(this.rotations[this.selected][this.axisDrag] + amount * 3f);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so buttons and sliders over the preview keep working.
        if (this.getChildAt(mouseX, mouseY).isPresent()) {
            return super.mouseClicked(mouseX, mouseY, button);
        }
        // A left click inside the preview on the assemble page with nothing on the cursor either
        // grabs the handle under the mouse or starts orbiting, and is consumed so the parent does
        // not handle it.
        if (button == 0 && this.page == AssemblyMenu.PAGE_ASSEMBLE && this.inPreview(mouseX, mouseY) && this.getMenu().getCarried().isEmpty()) {
            this.axisDrag = this.hitAxis(mouseX, mouseY);
            if (this.axisDrag < 0) {
                this.draggingView = true;
            }
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // A handle drag takes priority over orbiting, and orbiting over slider drags.
        if (this.axisDrag >= 0) {
            this.moveAxis(dragX, dragY);
            return true;
        }
        if (this.draggingView && button == 0) {
            this.yaw += (float) dragX;
            this.pitch = Mth.clamp(this.pitch + (float) dragY, -85f, 85f);
            return true;
        }
        // Drags are passed straight to the focused slider so its value keeps following the mouse.
        if (button == 0 && this.getFocused() instanceof ValueSlider slider) {
            slider.mouseDragged(mouseX, mouseY, button, dragX, dragY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Ending either drag consumes the release, so the parent does not receive it.
        if (this.axisDrag >= 0) {
            this.axisDrag = -1;
            return true;
        }
        if (this.draggingView) {
            this.draggingView = false;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each scroll notch multiplies zoom by 1.12, so two notches from 1 give 1.2544; it applies
        // to whichever page is shown.
        if (this.inPreview(mouseX, mouseY)) {
            this.zoom = Mth.clamp(this.zoom * (float) Math.pow(1.12, scrollY), 0.25f, 4f);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
