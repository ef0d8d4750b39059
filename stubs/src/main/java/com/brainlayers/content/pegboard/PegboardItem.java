// Stand-in for the pegboard mod's items (bead bags, artwork) and their custom data.
package com.brainlayers.content.pegboard;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class PegboardItem extends Item {
    public enum Kind { BAG, ARTWORK }

    public final Kind kind;

    public PegboardItem(Kind kind, Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public static CompoundTag data(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static void data(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static int color(ItemStack stack) {
        CompoundTag tag = data(stack);
        return tag.contains("Color") ? tag.getInt("Color") : -1;
    }

    public static int beadCount(ItemStack stack) {
        return data(stack).getInt("Beads");
    }

    public static ItemStack bag(int color, int count) {
        ItemStack stack = new ItemStack(PegboardContent.BEAD_BAG.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt("Color", color);
        tag.putInt("Beads", count);
        data(stack, tag);
        return stack;
    }
}
