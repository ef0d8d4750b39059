// Stand-in for the pegboard mod's tag helpers: pixel arrays in tags and artwork stacks.
package com.brainlayers.content.pegboard;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class PegboardData {
    private PegboardData() {
    }

    public static int[] pixels(CompoundTag tag) {
        return tag.getIntArray("Pixels");
    }

    public static void writePixels(CompoundTag tag, int[] pixels) {
        tag.putIntArray("Pixels", pixels);
    }

    public static ItemStack artwork(int size, int[] pixels) {
        ItemStack stack = new ItemStack(PegboardContent.ARTWORK.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt("Size", size);
        tag.putInt("Width", size);
        tag.putInt("Height", size);
        writePixels(tag, pixels.clone());
        PegboardItem.data(stack, tag);
        return stack;
    }
}
