/*
 * Restricts a menu slot to a single blueprint item: mayPlace checks the item's class, and
 * getMaxStackSize caps the slot at one.
 */
package com.symetor.cube.container;

import com.symetor.cube.item.BlueprintItem;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * The pegboard's blueprint slot: holds one blueprint item.
 */
public class BlueprintSlot extends Slot {

    public BlueprintSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        // An item of any BlueprintItem subclass also qualifies.
        return stack.getItem() instanceof BlueprintItem;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}
