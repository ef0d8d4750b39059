/*
 * Tests the projection table through its screen. Each test starts with the table open and an apple
 * in the input slot, and presses buttons by clicking their positions. It then checks the blueprint
 * the server puts in the output slot, the template count, the chat message keys, and what closing
 * the screen hands back.
 */
package com.symetor.cube;

import static com.symetor.cube.menu.ProjectionMenu.*;
import static org.junit.jupiter.api.Assertions.*;

import com.symetor.cube.client.ItemTextureReader;
import com.symetor.cube.client.PaletteQuantizer;
import com.symetor.cube.item.BlueprintItem;
import com.symetor.cube.registry.CubeBlocks;
import com.symetor.cube.registry.CubeItems;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProjectionTest extends GameTest {
    private final ItemStack apple = new ItemStack(Items.APPLE);

    @BeforeEach
    void open() {
        openTable(CubeBlocks.BEAD_PROJECTION_TABLE.get());
        // A copy is put in, so the field stays unchanged for comparing against the input slot
        // afterwards.
        put(INPUT_SLOT, apple.copy());
        // One screen tick runs with the apple present, before any test clicks.
        client.screen.tick();
    }

    private void press(String key) {
        Button b = button(key);
        // Clicks one pixel inside the button's top-left corner, so the press goes through the
        // screen's mouse handling.
        client.screen.mouseClicked(b.getX() + 1, b.getY() + 1, 0);
    }

    private ItemStack slot(int i) {
        return player.containerMenu.getSlot(i).getItem();
    }

    // Issue 5: size, name and Project on the screen make the quantized blueprint; one template used.
    @Test
    void projectMakesQuantizedNamedBlueprint() {
        put(TEMPLATE_SLOT, new ItemStack(CubeItems.BEAD_SMITHING_TEMPLATE.get(), 2));
        // These buttons have literal labels, which key() returns as plain text. One step down and
        // one up leaves the size at 16, as asserted below.
        press("−");
        press("+");
        EditBox name = (EditBox) client.screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
        // Clicking the name box focuses it, so the typed characters reach it.
        client.screen.mouseClicked(name.getX() + 1, name.getY() + 1, 0);
        "Sky".chars().forEach(c -> client.screen.charTyped((char) c, 0));
        press("gui.ppbule.projection.project");

        // The expected pattern is the apple texture quantized at size 16. The centre cell must be
        // filled and the corner empty, so a blank result cannot pass.
        int[] expected = PaletteQuantizer.quantize(ItemTextureReader.readPixels(apple, 16), 16, false);
        assertTrue(expected[8 * 16 + 8] != 0 && expected[0] == 0);
        ItemStack out = slot(OUTPUT_SLOT);
        assertEquals(16, BlueprintItem.size(out));
        assertArrayEquals(expected, BlueprintItem.pixels(out));
        assertEquals("Sky", out.getHoverName().getString());
        // Two templates went in and one is left, so a projection uses exactly one.
        assertEquals(1, slot(TEMPLATE_SLOT).getCount());
        assertTrue(ItemStack.matches(apple, slot(INPUT_SLOT)));
        assertTrue(messageKeys().contains("message.ppbule.projection.sent"));
    }

    // Issue 5: no template → need_template; output occupied → output_full; nothing made or used.
    @Test
    void projectRefusesWithoutTemplateOrWithFullOutput() {
        // Without a template nothing reaches the output.
        press("gui.ppbule.projection.project");
        assertTrue(slot(OUTPUT_SLOT).isEmpty());
        put(TEMPLATE_SLOT, new ItemStack(CubeItems.BEAD_SMITHING_TEMPLATE.get()));
        put(OUTPUT_SLOT, new ItemStack(Items.STICK));
        press("gui.ppbule.projection.project");
        // The occupied output keeps its stick, and the template stays unused.
        assertTrue(slot(OUTPUT_SLOT).is(Items.STICK));
        assertEquals(1, slot(TEMPLATE_SLOT).getCount());
        assertEquals(List.of("message.ppbule.projection.need_template", "message.ppbule.projection.output_full"),
                messageKeys());
    }

    // Issue 5: closing the screen gives the input, output and template items back to the player.
    @Test
    void closingGivesSlotItemsBack() {
        put(OUTPUT_SLOT, BlueprintItem.create(8, new int[64], null));
        put(TEMPLATE_SLOT, new ItemStack(CubeItems.BEAD_SMITHING_TEMPLATE.get()));
        client.screen.onClose();
        assertNull(client.screen);
        Set<Object> items = player.getInventory().items.stream().filter(s -> !s.isEmpty())
                .map(ItemStack::getItem).collect(Collectors.toSet());
        assertEquals(Set.of(Items.APPLE, CubeItems.BEAD_BLUEPRINT.get(), CubeItems.BEAD_SMITHING_TEMPLATE.get()), items);
    }
}
