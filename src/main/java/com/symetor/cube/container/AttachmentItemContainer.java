/*
 * Exposes one ItemStack held as a data attachment on a pegboard table as a single-slot Container.
 * Reads fetch the attachment afresh on each call, so no stack is cached here. Every write goes
 * through setItem, which stores a fresh copy and marks the table changed. The slot index is
 * ignored throughout.
 */
package com.symetor.cube.container;

import com.brainlayers.content.pegboard.PegboardTableBlockEntity;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;

import org.jetbrains.annotations.NotNull;

/**
 * A 1-slot {@link Container} view over an {@code ItemStack} data attachment on a pegboard table.
 */
public class AttachmentItemContainer implements Container {
    private final PegboardTableBlockEntity table;
    private final AttachmentType<ItemStack> type;

    public AttachmentItemContainer(PegboardTableBlockEntity table, AttachmentType<ItemStack> type) {
        this.table = table;
        this.type = type;
    }

    private ItemStack stored() {
        return table.getData(this.type);
    }

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return stored().isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        // Any slot index returns the one stored stack.
        return stored();
    }

    @Override
    @NotNull
    public ItemStack removeItem(int slot, int amount) {
        ItemStack current = stored();
        // An empty slot or a non-positive amount removes nothing and leaves the table untouched.
        if (current.isEmpty() || amount <= 0) {
            return ItemStack.EMPTY;
        }
        // Example: with 5 stored and amount 3, taken is 3, the result holds 3 and 2 are written
        // back; with amount 8, taken is 5 and an empty stack is written back.
        int taken = Math.min(amount, current.getCount());
        ItemStack result = current.copyWithCount(taken);
        // Shrinks a copy, so the attachment is only replaced through setItem, which also marks the
        // table changed.
        ItemStack remaining = current.copy();
        remaining.shrink(taken);
        setItem(slot, remaining);
        return result;
    }

    @Override
    @NotNull
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack current = stored();
        // Returns the stack read before clearing; the clear still goes through setItem and so
        // still marks the table changed.
        setItem(slot, ItemStack.EMPTY);
        return current;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores a copy so that later edits to the caller's stack do not alter the attached one.
        table.setData(this.type, stack.copy());
        table.changed();
    }

    @Override
    public void setChanged() {
        this.table.changed();
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        setItem(0, ItemStack.EMPTY);
    }
}
