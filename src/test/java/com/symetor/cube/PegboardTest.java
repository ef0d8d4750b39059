/*
 * Drives the pegboard table end to end in the integrated world. board opens the table, sends a
 * start action and loads bead bags. After that, send, put, shift-clicks and on-screen buttons act
 * on the open menu, and the tests read the table's canvas, its saved attachments, chat messages,
 * recorded sounds and particles, and the fills and strings a render records. paneSlot and bpSlot
 * are looked up anew in each board call, so helpers that use them need board to run first.
 */
package com.symetor.cube;

import static org.junit.jupiter.api.Assertions.*;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardContent;
import com.brainlayers.content.pegboard.PegboardItem;
import com.brainlayers.content.pegboard.PegboardTableBlockEntity;
import com.brainlayers.network.PegboardPayloads;
import com.symetor.cube.bead.PegboardBackgrounds;
import com.symetor.cube.container.BackgroundPaneSlot;
import com.symetor.cube.container.BlueprintSlot;
import com.symetor.cube.item.BlueprintItem;
import com.symetor.cube.registry.CubeAttachments;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class PegboardTest extends GameTest {
    /**
     * Menu indices of the background pane and blueprint slots, set by board; they stay 0 until it
     * runs.
     */
    int paneSlot, bpSlot;

    /** Opens the pegboard table, starts a board and shift-clicks the bead bags into its bead slots. */
    PegboardTableBlockEntity board(int size, int flags, ItemStack... bags) {
        openTable(PegboardContent.TABLE.get());
        // Action 2, with key as the board size plus the given flags, starts a board. A later test
        // restarts with flags 1 for a paper board.
        send(2, size, 0, flags);
        // Slot indices are found by slot class, so they follow however the menu orders its slots.
        paneSlot = slot(BackgroundPaneSlot.class);
        bpSlot = slot(BlueprintSlot.class);
        for (ItemStack bag : bags) {
            // Each bag goes through slot 0 and a shift-click, the route a player uses, so the bead
            // slots fill by the menu's own routing.
            put(0, bag);
            shift(0);
        }
        return (PegboardTableBlockEntity) level.getBlockEntity(TABLE);
    }

    int slot(Class<?> type) {
        // Gives the index of the first slot of that class, and throws NoSuchElementException if
        // the open menu has none.
        return player.containerMenu.slots.stream().filter(type::isInstance).findFirst().orElseThrow().index;
    }

    void send(int action, int key, int pid, int flags) {
        // Carries the open menu's container id, so the action refers to the menu just opened.
        PacketDistributor.sendToServer(
                new PegboardPayloads.Action(player.containerMenu.containerId, action, key, pid, flags));
    }

    void shift(int slot) {
        // Quick-moves through the client game mode, so the click reaches the server as a player's
        // shift-click would.
        client.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, slot, 0, ClickType.QUICK_MOVE, client.player);
    }

    /** A size x size blueprint whose first cells hold the given pixel values (colour + 1), the rest empty. */
    static ItemStack blueprint(int size, int... pixels) {
        // copyOf pads with zeros, so unlisted cells are empty. For example, blueprint(16, 3, 3, 0,
        // 9) gives 256 cells with colour 2 at cells 0 and 1 and colour 8 at cell 3. Values past
        // size*size are cut off.
        return BlueprintItem.create(size, Arrays.copyOf(pixels, size * size), null);
    }

    static List<String> strings(List<Component> components) {
        return components.stream().map(Component::getString).toList();
    }

    static String text(String key, Object... args) {
        // Resolves the translation to its display text, the form in which player.messages is
        // compared.
        return Component.translatable(key, args).getString();
    }

    // Issue 7 (1): the Fill button fills stocked empty cells, draws stock down and reports the shortage in chat.
    @Test
    void fillButtonFillsStockedCellsAndReportsShortage() {
        // Stock is 5 beads of colour 2 and 100 of colour 4.
        PegboardTableBlockEntity table = board(16, 0, PegboardItem.bag(2, 5), PegboardItem.bag(4, 100));
        send(0, 1, 0, 0); // a colour-4 bead already where the blueprint wants colour 2
        // The blueprint wants colour 2 (value 3) in cells 0 to 9, colour 4 in cells 10 to 19 and
        // colour 7 in cells 20 to 22; no bag holds colour 7.
        int[] bp = new int[256];
        Arrays.fill(bp, 0, 10, 3);
        Arrays.fill(bp, 10, 20, 5);
        Arrays.fill(bp, 20, 23, 8);
        put(bpSlot, BlueprintItem.create(16, bp, null));
        button("gui.ppbule.pegboard.fill").onPress();
        int[] expected = new int[256];
        // Only 5 colour-2 beads exist, so cells 1 to 5 fill and cells 6 to 9 stay empty. Cell 0
        // keeps its colour-4 bead, because filled cells are left alone.
        Arrays.fill(expected, 1, 6, 3);
        Arrays.fill(expected, 10, 20, 5);
        expected[0] = 5;
        assertArrayEquals(expected, table.canvas.pixels());
        // After the fill only slot 1, colour 4, still shows a colour.
        assertArrayEquals(new int[]{-1, 4, -1, -1, -1, -1, -1, -1}, table.canvas.colors());
        // 100 colour-4 beads, less the one placed by hand and the ten filled cells, leaves 89.
        assertEquals(89, table.canvas.stock()[1]);
        // The filled count is 5 + 10 = 15. The shortage lists 2 colours and 8 beads: colour 2 is
        // short 5, since cell 0 holds the wrong bead and counts as unfilled, and colour 7 is short
        // 3.
        assertEquals(List.of(text("message.ppbule.pegboard.fill_result", 15), text("message.ppbule.pegboard.shortage.header", 2, 8),
                text("message.ppbule.pegboard.shortage.entry", BeadPalette.code(2), 5),
                text("message.ppbule.pegboard.shortage.entry", BeadPalette.code(7), 3)), strings(player.messages));
        // The last sound and the particle count come from the test level's recording lists.
        assertEquals(SoundEvents.BAMBOO_PLACE, level.sounds.getLast());
        assertEquals(1, level.particles.size());
    }

    // Issue 7 (1): the creative Fill button shows only to creative players and fills every blueprint cell.
    @Test
    void creativeFillButtonFillsEveryCell() {
        // One colour-2 bead faces two colour-2 cells and a colour-8 cell with no stock at all.
        PegboardTableBlockEntity table = board(16, 0, PegboardItem.bag(2, 1));
        put(bpSlot, blueprint(16, 3, 3, 0, 9));
        // In survival the button is absent, so the lookup throws its AssertionError.
        assertThrows(AssertionError.class, () -> button("gui.ppbule.pegboard.fill_creative"));
        player.setGameMode(GameType.CREATIVE);
        // Re-initialising the screen rebuilds its widgets, so the creative button appears after
        // the game mode change.
        client.screen.init(client, 480, 270);
        button("gui.ppbule.pegboard.fill_creative").onPress();
        // Every blueprint cell is filled, including those beyond the stock, yet the one bead in
        // stock is still used, leaving 0.
        assertArrayEquals(BlueprintItem.pixels(blueprint(16, 3, 3, 0, 9)), table.canvas.pixels());
        assertEquals(0, table.canvas.stock()[0]);
        // Three cells are filled and no shortage is reported.
        assertEquals(List.of(text("message.ppbule.pegboard.fill_result", 3)), strings(player.messages));
    }

    // Issue 7 (1): refusals — a survival player's action 10, a blueprint of another size, a paper board.
    @Test
    void fillRefusals() {
        PegboardTableBlockEntity table = board(16, 0, PegboardItem.bag(2, 10));
        put(bpSlot, blueprint(16, 3));
        // Action 10 from a survival player is dropped without a chat message; the list checked
        // below has only two entries.
        send(10, 0, 0, 0);
        // An 8x8 blueprint against the 16x16 board gives fill_size.
        put(bpSlot, blueprint(8, 3));
        button("gui.ppbule.pegboard.fill").onPress();
        // Flags 1 restart the board as paper, which refuses a fill even with a matching blueprint.
        send(2, 16, 0, 1);
        put(bpSlot, blueprint(16, 3));
        button("gui.ppbule.pegboard.fill").onPress();
        assertEquals(List.of("message.ppbule.pegboard.fill_size", "message.ppbule.pegboard.fill_paper"), messageKeys());
        // Neither refusal placed a bead or used stock, and the stock of 10 also survives the board
        // restart.
        assertArrayEquals(new int[256], table.canvas.pixels());
        assertEquals(10, table.canvas.stock()[0]);
    }

    // Issue 7 (2): shift-clicks move blueprint and pane in and out; the table saves them and drops them when broken.
    @Test
    void slotsTakeBlueprintAndPaneSaveAndDropThem() {
        PegboardTableBlockEntity table = board(16, 0);
        var menu = player.containerMenu;
        // An apple fits neither special slot, so its shift-click only moves it within the menu, to
        // slot 9.
        put(2, new ItemStack(Items.APPLE));
        shift(2);
        assertEquals(Items.APPLE, menu.getSlot(9).getItem().getItem());
        // The blueprint goes in slot 0 and the pane in slot 1, and each is shift-clicked into its
        // own slot.
        put(0, blueprint(16, 3));
        put(1, new ItemStack(Items.RED_STAINED_GLASS_PANE));
        shift(0);
        shift(1);
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
        // Read from the client's menu, so this also checks that the server synced the pane slot.
        assertEquals(Items.RED_STAINED_GLASS_PANE, client.player.containerMenu.getSlot(paneSlot).getItem().getItem());
        // The blueprint slot's item is kept as attachment data on the block entity.
        assertEquals(16, BlueprintItem.size(table.getData(CubeAttachments.PEGBOARD_BLUEPRINT.get())));
        // A fresh block entity loaded from the saved tag must carry both attachments.
        var saved = new PegboardTableBlockEntity(TABLE, table.getBlockState());
        saved.loadWithComponents(table.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(16, BlueprintItem.size(saved.getData(CubeAttachments.PEGBOARD_BLUEPRINT.get())));
        assertEquals(Items.RED_STAINED_GLASS_PANE, saved.getData(CubeAttachments.PEGBOARD_BACKGROUND_PANE.get()).getItem());
        // The pane shift-clicked out lands in slot 35, then goes back in, so both items are on the
        // table when it breaks.
        shift(paneSlot);
        assertTrue(menu.getSlot(paneSlot).getItem().isEmpty());
        assertEquals(Items.RED_STAINED_GLASS_PANE, menu.getSlot(35).getItem().getItem());
        shift(35);
        level.removeBlock(TABLE, false);
        // Every entity in the level here is taken to be an item dropped by the broken table.
        List<ItemStack> drops = level.entities.stream().map(e -> ((ItemEntity) e).getItem()).toList();
        assertTrue(drops.stream().anyMatch(s -> BlueprintItem.size(s) == 16), drops.toString());
        assertTrue(drops.stream().anyMatch(s -> s.is(Items.RED_STAINED_GLASS_PANE)), drops.toString());
    }

    // Issue 7 (3): the screen overlays the blueprint on empty cells (codes on big cells), labels the slots,
    // warns of a size mismatch and shades the canvas checker by the pane.
    @Test
    void screenDrawsBlueprintLabelsAndPaneChecker() {
        // An 8x8 board with one colour-5 bead in stock.
        board(8, 0, PegboardItem.bag(5, 1));
        // pid selects cell 9 for the placement.
        send(0, 0, 9, 0); // cell 9 holds a bead
        // The blueprint wants colour 2 at cell 0, colour 5 at cell 9 and colour 7 at cell 10.
        put(bpSlot, blueprint(8, 3, 0, 0, 0, 0, 0, 0, 0, 0, 6, 8));
        put(paneSlot, new ItemStack(Items.RED_STAINED_GLASS_PANE));
        GuiGraphics g = render();
        // Ghost overlays are the fills whose alpha byte is 0x88.
        List<GuiGraphics.Fill> ghosts = g.fills.stream().filter(f -> f.color() >>> 24 == 0x88).toList();
        // Cell 9 already holds a bead, so only cells 0 and 10 get ghosts, in cell order.
        assertEquals(List.of(0x88000000 | BeadPalette.rgb(2), 0x88000000 | BeadPalette.rgb(7)), ghosts.stream().map(GuiGraphics.Fill::color).toList());
        // Cell 10 sits in row 1, column 2 of the 8-wide board and cell 0 in column 0, so two
        // columns of 18 px cells give 36.
        assertEquals(36, ghosts.get(1).minX() - ghosts.get(0).minX());
        assertEquals(18, ghosts.get(0).maxX() - ghosts.get(0).minX());
        List<String> texts = g.strings.stream().map(GuiGraphics.Text::text).toList();
        assertTrue(texts.containsAll(List.of(BeadPalette.code(2), BeadPalette.code(7), text("gui.ppbule.pegboard.blueprint"),
                text("gui.ppbule.pegboard.background"))), texts.toString());
        // No code is drawn for the filled cell 9, and no mismatch warning shows while the sizes
        // agree.
        assertFalse(texts.contains(BeadPalette.code(5)) || texts.contains(text("gui.ppbule.pegboard.blueprint_mismatch")));
        int red = PegboardBackgrounds.colorOf(new ItemStack(Items.RED_STAINED_GLASS_PANE));
        // The canvas checker takes the light and dark shades of the red pane's colour.
        assertChecker(g, 0xFF000000 | PegboardBackgrounds.lightShade(red), 0xFF000000 | PegboardBackgrounds.darkShade(red));
        put(paneSlot, new ItemStack(Items.GLASS_PANE));
        // A clear glass pane gives this fixed pair of greys.
        assertChecker(render(), 0xFFB0B0B0, 0xFFA5A5A5);
        // A 16x16 blueprint on the 8x8 board shows the mismatch warning and drops every ghost.
        put(bpSlot, blueprint(16, 3));
        g = render();
        assertTrue(g.strings.stream().anyMatch(t -> t.text().equals(text("gui.ppbule.pegboard.blueprint_mismatch"))));
        assertTrue(g.fills.stream().noneMatch(f -> f.color() >>> 24 == 0x88));
        // Removes the bead at cell 9 and restarts the board at size 16, so the blueprint matches
        // again.
        send(1, 0, 9, 0);
        send(2, 16, 0, 0);
        g = render();
        assertTrue(g.fills.stream().anyMatch(f -> f.color() == (0x88000000 | BeadPalette.rgb(2))));
        assertFalse(g.strings.stream().anyMatch(t -> t.text().equals(BeadPalette.code(2))), "9 px cells carry no codes");
    }

    GuiGraphics render() {
        // A fresh GuiGraphics per render, so its fills and strings lists hold only this frame's
        // draw calls.
        GuiGraphics g = new GuiGraphics(client, new MultiBufferSource.BufferSource());
        client.screen.render(g, 0, 0, 0);
        return g;
    }

    static void assertChecker(GuiGraphics g, int light, int dark) {
        // Counts fills of each exact shade, so a stray fill in either colour breaks the check.
        assertEquals(31, g.fills.stream().filter(f -> f.color() == light).count());
        assertEquals(32, g.fills.stream().filter(f -> f.color() == dark).count());
    }
}
