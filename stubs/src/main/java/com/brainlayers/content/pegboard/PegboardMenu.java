// Stand-in for the pegboard mod's menu: player inventory first, then the table's canvas actions.
package com.brainlayers.content.pegboard;

import java.util.Arrays;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PegboardMenu extends AbstractContainerMenu {
    public static final int PLACE = 0, CLEAR = 1, BOARD = 2, FINISH = 3;
    public static final int INVENTORY_SLOTS = 36;

    public final PegboardTableBlockEntity table;
    public final Player player;
    public int size;
    public int[] pixels;

    public PegboardMenu(int containerId, Inventory inventory, PegboardTableBlockEntity table) {
        super(PegboardContent.MENU.get(), containerId);
        this.table = table;
        this.player = inventory.player;
        for (int i = 0; i < INVENTORY_SLOTS; i++) addSlot(new Slot(inventory, i, 0, 0));
        refresh();
    }

    public void refresh() {
        size = table == null ? 0 : table.canvas.size();
        pixels = table == null ? new int[0] : table.canvas.pixels();
    }

    public void layoutInventory(int width, int height) {
        int left = width - 168, top = height - 130;
        for (int i = 0; i < INVENTORY_SLOTS; i++) {
            Slot slot = new Slot(player.getInventory(), i, left + i % 9 * 18, i < 9 ? top + 58 : top + (i / 9 - 1) * 18);
            slot.index = i;
            slots.set(i, slot);
        }
    }

    public void action(int action, int key, int pid, int flags) {
        if (table == null) return;
        PegboardCanvas canvas = table.canvas;
        boolean done = switch (action) {
            case PLACE -> canvas.place(key, pid);
            case CLEAR -> canvas.clear(pid);
            case BOARD -> blank(canvas.pixels()) && canvas.board(key, (flags & 1) != 0);
            case FINISH -> finish(canvas);
            default -> false;
        };
        if (!done) return;
        table.sound(SoundEvents.BAMBOO_PLACE, 0.5F, action == CLEAR ? 0.8F : 1.0F);
        if (action == FINISH) table.particles();
        table.changed();
        refresh();
        broadcastChanges();
    }

    private boolean finish(PegboardCanvas canvas) {
        if (blank(canvas.pixels())) return false;
        ItemStack artwork = PegboardData.artwork(canvas.size(), canvas.pixels());
        if (!player.getInventory().add(artwork)) player.drop(artwork, false);
        return canvas.board(0, false);
    }

    private static boolean blank(int[] pixels) {
        return Arrays.stream(pixels).allMatch(pixel -> pixel == 0);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (index < INVENTORY_SLOTS && table != null && stack.getItem() instanceof PegboardItem item && item.kind == PegboardItem.Kind.BAG) {
            if (table.canvas.loadBag(PegboardItem.color(stack), PegboardItem.beadCount(stack) * stack.getCount())) {
                slot.setByPlayer(ItemStack.EMPTY);
                table.changed();
            }
            return ItemStack.EMPTY;
        }
        ItemStack copy = stack.copy();
        boolean moved = index < 9 ? moveItemStackTo(stack, 9, INVENTORY_SLOTS, false)
                : moveItemStackTo(stack, 0, index < INVENTORY_SLOTS ? 9 : INVENTORY_SLOTS, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return table != null && player.distanceToSqr(table.getBlockPos().getX() + 0.5, table.getBlockPos().getY() + 0.5,
                table.getBlockPos().getZ() + 0.5) <= 64.0;
    }
}
