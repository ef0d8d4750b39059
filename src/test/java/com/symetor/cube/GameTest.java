package com.symetor.cube;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;

/** Starts a new integrated world (server player and client) in the host before each test. */
public abstract class GameTest {
    /**
     * The player is placed next to this position in startWorld, so menus opened here pass their
     * reach check.
     */
    protected static final BlockPos TABLE = new BlockPos(2, 64, 3);
    protected ServerPlayer player;
    protected ServerLevel level;
    protected Minecraft client;

    @BeforeEach
    void startWorld() {
        Host.startWorld();
        player = Host.player;
        level = player.serverLevel();
        client = Host.client;
        // Stands the player about one block from TABLE's centre. TablesTest moves the player to z
        // 12.6 to make the menu's stillValid fail.
        player.setPos(2.5, 64, 4.5);
    }

    /** Places the block at TABLE and uses it with an empty hand, as a player's right click does. */
    protected void openTable(Block block) {
        level.setBlockAndUpdate(TABLE, block.defaultBlockState());
        // The hit is on the top face centre of TABLE. The use goes through the client game mode,
        // as a right click does, so the server opens the menu and the client opens the screen.
        client.gameMode.useItemOn(client.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(2.5, 65, 3.5), Direction.UP, TABLE, false));
    }

    /** Puts a stack into a slot of the open server menu and syncs it to the client. */
    protected void put(int slot, ItemStack stack) {
        AbstractContainerMenu menu = player.containerMenu;
        // set changes only the server slot. broadcastChanges then sends it, so client screens and
        // client menus see the stack.
        menu.getSlot(slot).set(stack);
        menu.broadcastChanges();
    }

    /** The open screen's button whose label has the translation key. */
    protected Button button(String key) {
        // Throws instead of returning null, so tests can use assertThrows to check that a button
        // is absent.
        return client.screen.children().stream()
                .filter(child -> child instanceof Button button && key.equals(key(button.getMessage())))
                .map(Button.class::cast).findFirst().orElseThrow(() -> new AssertionError("no button " + key));
    }

    /**
     * Falls back to the plain text for literal components, so buttons labelled "+" or "−" are
     * found by that text.
     */
    protected static String key(Component component) {
        return component.getContents() instanceof TranslatableContents contents ? contents.getKey() : component.getString();
    }

    /**
     * Keys of the messages sent to the player, in order. Literal messages appear as their text.
     */
    protected List<String> messageKeys() {
        return player.messages.stream().map(GameTest::key).toList();
    }
}
