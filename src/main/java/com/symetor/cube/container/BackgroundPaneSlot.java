/*
 * Restricts a menu slot to glass panes, one at a time: mayPlace accepts any stack whose colour
 * lookup is not the NOT_A_PANE marker, and getMaxStackSize limits the slot to one item.
 */
package com.symetor.cube.container;

import com.symetor.cube.bead.PegboardBackgrounds;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * The pegboard's background slot: holds one glass pane, plain or stained.
 */
public class BackgroundPaneSlot extends Slot {

    public BackgroundPaneSlot(Container container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        return PegboardBackgrounds.colorOf(stack) != PegboardBackgrounds.NOT_A_PANE;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}
