// Stand-in for the pegboard mod's decorations: an artwork picture attached to another item.
package com.brainlayers.content.pegboard;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class BeadDecoration {
    public static final String KEY = "BrainlayersBeadDecoration";

    public enum Pose {
        FRONT(0, 0), BACK(180, 0), LEFT(90, 0), RIGHT(-90, 0), TOP(0, -90);

        public final float yaw, pitch;

        Pose(float yaw, float pitch) {
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public static Pose of(String name) {
            for (Pose pose : values()) if (pose.name().equals(name)) return pose;
            return FRONT;
        }
    }

    private BeadDecoration() {
    }

    public static ItemStack attach(ItemStack base, ItemStack artwork, Pose pose, ItemStack connector) {
        if (base.isEmpty() || connector.isEmpty() || !artwork.is(PegboardContent.ARTWORK.get())) return ItemStack.EMPTY;
        CompoundTag art = PegboardItem.data(artwork);
        int width = art.contains("Width") ? art.getInt("Width") : art.getInt("Size");
        int height = art.contains("Height") ? art.getInt("Height") : art.getInt("Size");
        int[] pixels = PegboardData.pixels(art);
        if (!BeadArtworkPattern.valid(width, height) || pixels.length != width * height) return ItemStack.EMPTY;
        CompoundTag deco = new CompoundTag();
        deco.putInt("Width", width);
        deco.putInt("Height", height);
        PegboardData.writePixels(deco, pixels);
        deco.putString("Pose", pose.name());
        ItemStack result = base.copy();
        CompoundTag root = PegboardItem.data(result);
        root.put(KEY, deco);
        PegboardItem.data(result, root);
        return result;
    }

    public static CompoundTag data(ItemStack stack) {
        return PegboardItem.data(stack).getCompound(KEY);
    }
}
