/*
 * Covers both ppbule tables in the integrated world. Using each table opens matching server and
 * client menus and its screen, the pegboard creative tab lists the five ppbule items in a fixed
 * order, and shift-clicks route stacks into each menu's slots. The local shift helper fills a slot
 * only when given a non-empty stack, so an empty stack clicks whatever is already there.
 */
package com.symetor.cube;

import static org.junit.jupiter.api.Assertions.*;

import com.brainlayers.content.pegboard.PegboardContent;
import com.symetor.cube.client.AssemblyScreen;
import com.symetor.cube.client.ProjectionScreen;
import com.symetor.cube.menu.AssemblyMenu;
import com.symetor.cube.menu.ProjectionMenu;
import com.symetor.cube.registry.CubeBlocks;
import com.symetor.cube.registry.CubeItems;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.junit.jupiter.api.Test;

class TablesTest extends GameTest {
    // Issue 4: each placed table opens its menu on the server and its screen on the client (client menu read from the
    // written position); the client's own use opens nothing.
    @Test
    void usingTableOpensMenuAndScreen() {
        opens(CubeBlocks.BEAD_PROJECTION_TABLE.get(), ProjectionMenu.class, ProjectionScreen.class);
        opens(CubeBlocks.BEAD_ASSEMBLY_TABLE.get(), AssemblyMenu.class, AssemblyScreen.class);
    }

    private void opens(Block block, Class<?> menu, Class<?> screen) {
        // The player is moved back on each call, because the end of the previous call left them
        // too far away.
        player.setPos(2.5, 64, 4.5);
        level.setBlockAndUpdate(TABLE, block.defaultBlockState());
        // The client's own block use reports SUCCESS but opens neither a screen nor a server menu;
        // only the use sent through the game mode does.
        assertEquals(InteractionResult.SUCCESS, block.defaultBlockState().useWithoutItem(client.level, client.player,
                new BlockHitResult(new Vec3(2.5, 65, 3.5), Direction.UP, TABLE, false)));
        assertNull(client.screen);
        assertSame(player.inventoryMenu, player.containerMenu);
        openTable(block);
        AbstractContainerMenu server = player.containerMenu, own = client.player.containerMenu;
        assertInstanceOf(menu, server);
        assertInstanceOf(menu, own);
        // The screen must show the very client menu object the player holds.
        assertSame(own, ((MenuAccess<?>) assertInstanceOf(screen, client.screen)).getMenu());
        // Matching container ids and slot counts show the client menu was built from what the
        // server opened.
        assertEquals(server.containerId, own.containerId);
        assertEquals(server.slots.size(), own.slots.size());
        assertTrue(own.stillValid(player));
        // At z 12.6 the player is 9.1 blocks along z from the table's centre, and the menu must
        // stop being valid.
        player.setPos(2.5, 64, 12.6);
        assertFalse(own.stillValid(player));
        client.screen.onClose();
        assertNull(client.screen);
    }

    // Issue 4: the pegboard tab, as the host built it, gets the five ppbule items in BrainlayersIntegration's order; another tab gets none.
    @Test
    void creativeTabGetsItemsInOrder() {
        // Filtering by the ppbule namespace keeps the tab's other entries out, and the order must
        // match exactly.
        assertEquals(List.of(CubeBlocks.BEAD_PROJECTION_TABLE.get().asItem(), CubeItems.BEAD_BLUEPRINT.get(),
                CubeItems.BEAD_SMITHING_TEMPLATE.get(), CubeItems.GLUE.get(), CubeBlocks.BEAD_ASSEMBLY_TABLE.get().asItem()),
                PegboardContent.TAB.get().getDisplayItems().stream().map(ItemStack::getItem)
                        .filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("ppbule")).toList());
        CreativeModeTab other = CreativeModeTab.builder().build();
        // Posting the tab event for a tools tab on the mod's bus must add nothing to that tab.
        Host.MOD_BUSES.get("ppbule").post(new BuildCreativeModeTabContentsEvent(other,
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse("minecraft:tools_and_utilities"))));
        assertTrue(other.getDisplayItems().isEmpty());
    }

    // Menus' shift-click routing: template -> template slot, other -> input, input -> inventory (projection);
    // glue -> glue slot, artwork -> piece slots (assembly).
    @Test
    void quickMoveRoutesStacks() {
        openTable(CubeBlocks.BEAD_PROJECTION_TABLE.get());
        int inv = ProjectionMenu.INVENTORY_START;
        // The template stack goes to the template slot; the apples, shift-clicked from the same
        // emptied slot, go to the input slot.
        shift(inv, new ItemStack(CubeItems.BEAD_SMITHING_TEMPLATE.get(), 3));
        shift(inv, new ItemStack(Items.APPLE, 2));
        assertStack(ProjectionMenu.TEMPLATE_SLOT, CubeItems.BEAD_SMITHING_TEMPLATE.get(), 3);
        assertStack(ProjectionMenu.INPUT_SLOT, Items.APPLE, 2);
        assertTrue(player.containerMenu.getSlot(inv).getItem().isEmpty());
        // An empty stack clicks the input slot as it is, sending the apples back into the menu's
        // last slot.
        shift(ProjectionMenu.INPUT_SLOT, ItemStack.EMPTY);
        assertStack(player.containerMenu.slots.size() - 1, Items.APPLE, 2);
        client.screen.onClose();
        openTable(CubeBlocks.BEAD_ASSEMBLY_TABLE.get());
        // Nine slots into the assembly menu's player inventory.
        inv = AssemblyMenu.INVENTORY_START + 9;
        shift(inv, new ItemStack(CubeItems.GLUE.get(), 4));
        shift(inv, new ItemStack(PegboardContent.ARTWORK.get()));
        assertStack(AssemblyMenu.GLUE_SLOT, CubeItems.GLUE.get(), 4);
        // The artwork goes to slot 0, a piece slot.
        assertStack(0, PegboardContent.ARTWORK.get(), 1);
    }

    private void shift(int slot, ItemStack stack) {
        // Only a non-empty stack is placed; with an empty one the click acts on the slot's current
        // item.
        if (!stack.isEmpty()) put(slot, stack);
        client.gameMode.handleInventoryMouseClick(player.containerMenu.containerId, slot, 0, ClickType.QUICK_MOVE, client.player);
    }

    private void assertStack(int slot, Item item, int count) {
        // Read from the client's menu, so each check also covers syncing from the server.
        ItemStack stack = client.player.containerMenu.getSlot(slot).getItem();
        assertTrue(stack.is(item) && stack.getCount() == count, slot + ": " + stack);
    }
}
