/*
 * Drives the bead assembly table end to end through its client screen. Each test opens the table,
 * fills menu slots and presses buttons found by label key or text. It then checks slot contents,
 * chat message keys, drawn vertices or saved data. The helpers press, slide and run turn a click,
 * a slider drag or a chat command into one call each. After each test the saved depth limit is
 * deleted, so a limit set by one test does not reach the others.
 */
package com.symetor.cube;

import static com.symetor.cube.menu.AssemblyMenu.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brainlayers.content.pegboard.PegboardData;
import com.symetor.cube.bead.ArtworkLayer;
import com.symetor.cube.bead.AssemblyLimit;
import com.symetor.cube.bead.ThreeDArtwork;
import com.symetor.cube.bead.ThreeDDisplay;
import com.symetor.cube.client.ValueSlider;
import com.symetor.cube.registry.CubeBlocks;
import com.symetor.cube.registry.CubeItems;

import host.Host;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AssemblyTest extends GameTest {
    /** An assembled (depth 1) artwork of one layer. */
    private static ItemStack art3d() {
        return ThreeDArtwork.build(List.of(ArtworkLayer.of(2, 2, new int[]{1, 2, 3, 4}, 0, 0, 0)), 1);
    }

    @BeforeEach
    void open() {
        openTable(CubeBlocks.BEAD_ASSEMBLY_TABLE.get());
    }

    @AfterEach
    void forgetLimit() {
        Host.SAVED_DATA.remove(AssemblyLimit.DATA_NAME);
    }

    private void press(String key) {
        Button b = button(key);
        // Left-clicks one pixel inside the button's top-left corner, so the click lands on the
        // widget.
        client.screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0);
    }

    private ItemStack slot(int i) {
        return player.containerMenu.getSlot(i).getItem();
    }

    private static List<Integer> place(ArtworkLayer l) {
        // Offsets come first, then rotations, so one list comparison checks a whole placement.
        return List.of(l.offsetX(), l.offsetY(), l.offsetZ(), l.rotX(), l.rotY(), l.rotZ());
    }

    // Issue 6 (1): pieces placed with the selector, nudges and gizmo mode, then Assemble; glue is checked and used.
    @Test
    void assembleTwoPiecesThroughScreen() {
        // Piece one is a single 2x2 artwork, and piece two is a stack of two, so one copy should
        // remain after assembly.
        put(0, PegboardData.artwork(2, new int[]{1, 2, 3, 4}));
        put(1, PegboardData.artwork(2, new int[]{5, 6, 7, 8}).copyWithCount(2));
        put(GLUE_SLOT, new ItemStack(CubeItems.GLUE.get()));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        client.screen.render(new GuiGraphics(client, buffers), 0, 0, 0);
        // slot items end at y 53; vertices further down come from the preview's beads
        assertTrue(buffers.vertices.stream().anyMatch(v -> v.y > 60 && v.y < 170));
        press("gui.ppbule.assembly.assemble");
        // One glue is not enough for two pieces; with three, one is left afterwards.
        assertEquals(List.of("message.ppbule.assembly.need_glue"), messageKeys());
        assertEquals(1, slot(GLUE_SLOT).getCount());

        put(GLUE_SLOT, new ItemStack(CubeItems.GLUE.get(), 3));
        // Selects the second piece, and each X+ then raises its offsetX by 1.
        press("2");
        press("X+");
        press("X+");
        // After the mode button, Y+ turns the piece about Y by 5 degrees instead of moving it, as
        // the expected rotY of 5 shows.
        press("gui.ppbule.assembly.mode_move");
        press("Y+");
        press("gui.ppbule.assembly.assemble");
        List<ArtworkLayer> layers = ThreeDArtwork.read(slot(OUTPUT_SLOT));
        // The first piece keeps the zero placement it started with.
        assertEquals(List.of(0, 0, 0, 0, 0, 0), place(layers.get(0)));
        assertEquals(List.of(2, 0, 0, 0, 5, 0), place(layers.get(1)));
        assertArrayEquals(new int[]{5, 6, 7, 8}, layers.get(1).pixels());
        assertEquals(2, layers.size());
        assertEquals(1, ThreeDArtwork.depth(slot(OUTPUT_SLOT)));
        // Assembly takes one item from each piece slot.
        assertTrue(slot(0).isEmpty());
        assertEquals(1, slot(1).getCount());
        assertEquals(1, slot(GLUE_SLOT).getCount());
    }

    // Issue 6 (2): display page, shift-click into the display slot, sliders for scale and right-arm offset, Save.
    @Test
    void displayValuesSavedFromSliders() {
        // This is player hotbar slot 0, which the menu lists at INVENTORY_START + 27, after the 27
        // main-inventory slots.
        player.getInventory().setItem(0, art3d());
        press("gui.ppbule.assembly.page_display");
        press("gui.ppbule.assembly.save");
        // Saving with an empty display slot only reports need_display.
        assertEquals(List.of("message.ppbule.assembly.need_display"), messageKeys());
        client.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, INVENTORY_START + 27, 0,
                ClickType.QUICK_MOVE, client.player);
        assertTrue(slot(DISPLAY_SLOT).is(art3d().getItem()));
        client.screen.tick();
        press("3");
        slide("X", 0.5);
        press("4");
        slide("Y", 0.75);
        press("gui.ppbule.assembly.save");
        ThreeDDisplay display = ThreeDDisplay.read(slot(DISPLAY_SLOT));
        // The X slider after button 3 drives item scale over 0.05 to 5.0, so half its travel gives
        // 0.05 + 0.5 * 4.95 = 2.525.
        assertEquals(0.05f + 0.5f * 4.95f, display.itemScale(), 0.01f);
        // Three quarters of the Y slider's travel after button 4 gives a right-arm Y of 0.5, while
        // the untouched left arm stays 0.
        assertEquals(0.5f, display.armRightY(), 0.01f);
        assertEquals(0f, display.armLeftY());
    }

    // Issue 16 (1): the display page's first-person preview keeps the right arm on the right when zoomed out fully.
    @Test
    void displayPreviewStaysUprightZoomedOut() {
        press("gui.ppbule.assembly.page_display");
        put(DISPLAY_SLOT, art3d());
        // A large negative scroll zooms the preview out as far as it goes, and the screen must
        // report the scroll as handled.
        assertTrue(client.screen.mouseScrolled(client.screen.width / 2.0, client.screen.height / 2.0, 0, -20));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        client.screen.render(new GuiGraphics(client, buffers), 0, 0, 0);
        // the right arm's box is drawn first, the left arm's (its mirror image) second
        List<MultiBufferSource.BufferSource.Vertex> arms = buffers.vertices.stream().filter(v -> v.color == 0xFFC68B62).toList();
        // Two arm boxes of six four-vertex faces give 48 vertices, and vertex 24 is the first of
        // the left arm.
        assertEquals(48, arms.size());
        assertTrue(arms.get(0).x > arms.get(24).x);
    }

    /** Clicks the slider for the axis at its left end, then drags it to the fraction of its travel (124 - 8 px). */
    private void slide(String axis, double fraction) {
        ValueSlider s = client.screen.children().stream()
                .filter(c -> c instanceof ValueSlider v && v.getMessage().getString().startsWith(axis))
                .map(ValueSlider.class::cast).findFirst().orElseThrow();
        // x + 4 is the slider's zero point: the handle is 8 pixels wide, so its centre travels
        // width - 8 = 116 pixels; for example, fraction 0.5 drags to x + 62.
        client.screen.mouseClicked(s.getX() + 4, s.getY() + 1, 0);
        client.screen.mouseDragged(s.getX() + 4 + fraction * 116, s.getY() + 1, 0, 1, 0);
    }

    private String run(String command) {
        // Clearing first makes the last message the command's own reply; the result is its key
        // followed by its arguments, for example command.ppbule.maxdepth.query[15].
        player.messages.clear();
        Host.server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        Component reply = player.messages.getLast();
        return key(reply) + (reply.getContents() instanceof TranslatableContents t ? Arrays.toString(t.getArgs()) : "");
    }

    // Issue 6 (3): the maxdepth command, its range and permission, the saved value, and too_deep on assembly.
    @Test
    void maxDepthCommandLimitsAssembly() {
        player.permissionLevel = 4;
        // With no limit set, the query reports 15.
        assertEquals("command.ppbule.maxdepth.query[15]", run("ppbule maxdepth"));
        assertEquals("command.ppbule.maxdepth.set[1]", run("ppbule maxdepth 1"));
        put(0, art3d());
        put(GLUE_SLOT, new ItemStack(CubeItems.GLUE.get()));
        player.messages.clear();
        press("gui.ppbule.assembly.assemble");
        // Under a limit of 1, a depth-1 piece is refused, and no item moves.
        assertEquals(List.of("message.ppbule.assembly.too_deep"), messageKeys());
        assertTrue(slot(OUTPUT_SLOT).isEmpty() && !slot(0).isEmpty());

        // Restarting the world checks that the limit of 1 was saved with it; the player object is
        // replaced, so the field and its permission are set again.
        Host.stopWorld();
        Host.startWorld();
        player = Host.player;
        player.permissionLevel = 4;
        assertEquals("command.ppbule.maxdepth.query[1]", run("ppbule maxdepth"));
        // Zero is outside the argument's range, so the command parser's range error replies
        // instead.
        assertTrue(run("ppbule maxdepth 0").contains("less than 1"));
        player.permissionLevel = 0;
        // Without permission, no command.* reply comes back, and the next query shows the limit
        // unchanged.
        assertFalse(run("ppbule maxdepth 5").startsWith("command."));
        player.permissionLevel = 4;
        assertEquals("command.ppbule.maxdepth.query[1]", run("ppbule maxdepth"));
    }
}
