/*
 * Stores multi-layer 3D bead artworks in an artwork item's data under the ppbule:3d compound. The
 * ordinary flat fields are kept alongside, so the item still carries a normal flat image. build
 * writes the first layer as that flat image, rebases every layer's offset onto it, and encodes all
 * layers. read and readRoot decode the compound back into layers, skipping invalid ones. flatten
 * turns any artwork, 3D or flat, into layers shifted by a given offset.
 */
package com.symetor.cube.bead;

import com.brainlayers.content.pegboard.BeadArtworkPattern;
import com.brainlayers.content.pegboard.PegboardContent;
import com.brainlayers.content.pegboard.PegboardData;
import com.brainlayers.content.pegboard.PegboardItem;
import com.symetor.cube.item.BlueprintCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class ThreeDArtwork {
    
    public static final String KEY = "ppbule:3d";
    
    private static final String TAG_VERSION = "Version";
    private static final String TAG_LAYERS = "Layers";
    private static final String TAG_DEPTH = "Depth";
    private static final String TAG_W = "W";
    private static final String TAG_H = "H";
    private static final String TAG_X = "X";
    private static final String TAG_Y = "Y";
    private static final String TAG_Z = "Z";
    private static final String TAG_RX = "RX";
    private static final String TAG_RY = "RY";
    private static final String TAG_RZ = "RZ";
    private static final String TAG_PIXELS = "Pixels";
    
    private static final int VERSION = 2;
    
    /**
     * Version 2 introduced wider packed pixels. Holders with an older or missing Version are
     * decoded using the narrower legacy width.
     */
    private static final int VERSION_WIDE_PIXELS = 2;

    // Bits per packed pixel in current and pre-wide-pixel layer data
    private static final int PIXEL_BITS = BlueprintCodec.WIDE_BITS;
    private static final int LEGACY_PIXEL_BITS = BlueprintCodec.BITS;

    /**
     * build refuses lists longer than this.
     */
    public static final int MAX_LAYERS = 256;
    
    /**
     * Offsets are clamped to plus or minus 512 only when encoding; decoded offsets are used as
     * stored.
     */
    public static final int OFFSET_LIMIT = 512;
    
    private ThreeDArtwork() {
    }
    
    @Nullable
    public static List<ArtworkLayer> read(ItemStack stack) {
        if (stack.isEmpty() || !stack.is(PegboardContent.ARTWORK.get())) {
            return null;
        }
        return readRoot(PegboardItem.data(stack));
    }
    
    @Nullable
    public static List<ArtworkLayer> readRoot(CompoundTag root) {
        if (root == null || !root.contains(KEY, Tag.TAG_COMPOUND)) {
            return null;
        }
        List<ArtworkLayer> layers = decode(root.getCompound(KEY));
        // An empty or entirely invalid layer list is reported as null, the same as a missing key,
        // so callers need only one check.
        return layers.isEmpty() ? null : layers;
    }
    
    @Nullable
    public static List<ArtworkLayer> readDecoration(CompoundTag decorationTag) {
        return readRoot(decorationTag);
    }
    
    public static int depth(ItemStack stack) {
        if (stack.isEmpty() || !stack.is(PegboardContent.ARTWORK.get())) {
            return 0;
        }
        CompoundTag root = PegboardItem.data(stack);
        if (!root.contains(KEY, Tag.TAG_COMPOUND)) {
            return 0;
        }
        // A missing Depth reads as 0, and a negative stored depth is raised to 0.
        return Math.max(0, root.getCompound(KEY).getInt(TAG_DEPTH));
    }
    
    private static List<ArtworkLayer> decode(CompoundTag holder) {
        int pixelBits = holder.getInt(TAG_VERSION) >= VERSION_WIDE_PIXELS
                ? PIXEL_BITS : LEGACY_PIXEL_BITS;
        List<ArtworkLayer> layers = new ArrayList<>();
        ListTag list = holder.getList(TAG_LAYERS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int width = entry.getInt(TAG_W);
            int height = entry.getInt(TAG_H);
            // A layer is dropped silently if the pattern class rejects its size, or if its data
            // does not unpack to exactly width*height values. The rest of the list is still read.
            if (!BeadArtworkPattern.valid(width, height)) {
                continue;
            }
            int[] pixels = BlueprintCodec.unpack(entry.getByteArray(TAG_PIXELS), width * height, pixelBits);
            if (pixels.length != width * height) {
                continue;
            }
            layers.add(new ArtworkLayer(width, height, pixels,
                    entry.getInt(TAG_X), entry.getInt(TAG_Y), entry.getInt(TAG_Z),
                    entry.getInt(TAG_RX), entry.getInt(TAG_RY), entry.getInt(TAG_RZ)));
        }
        return layers;
    }
    
    public static void writeToDecoration(CompoundTag decorationTag, List<ArtworkLayer> layers, int depth) {
        decorationTag.put(KEY, encode(layers, depth));
    }
    
    private static CompoundTag encode(List<ArtworkLayer> layers, int depth) {
        CompoundTag holder = new CompoundTag();
        // Always writes the current version, because pixels below are always packed with the wide
        // width.
        holder.putInt(TAG_VERSION, VERSION);
        holder.putInt(TAG_DEPTH, Math.max(0, depth));
        ListTag list = new ListTag();
        for (ArtworkLayer layer : layers) {
            CompoundTag entry = new CompoundTag();
            entry.putInt(TAG_W, layer.width());
            entry.putInt(TAG_H, layer.height());
            entry.putInt(TAG_X, clampOffset(layer.offsetX()));
            entry.putInt(TAG_Y, clampOffset(layer.offsetY()));
            entry.putInt(TAG_Z, clampOffset(layer.offsetZ()));
            entry.putInt(TAG_RX, layer.rotX());
            entry.putInt(TAG_RY, layer.rotY());
            entry.putInt(TAG_RZ, layer.rotZ());
            entry.putByteArray(TAG_PIXELS, BlueprintCodec.pack(layer.pixels(), PIXEL_BITS));
            list.add(entry);
        }
        holder.put(TAG_LAYERS, list);
        return holder;
    }
    
    public static ItemStack build(List<ArtworkLayer> layers) {
        return build(layers, 0);
    }
    
    public static ItemStack build(List<ArtworkLayer> layers, int depth) {
        // Returns EMPTY for no layers, more than 256 layers, or an invalid first layer. Only the
        // first layer is validated here.
        if (layers.isEmpty() || layers.size() > MAX_LAYERS) {
            return ItemStack.EMPTY;
        }
        ArtworkLayer base = layers.get(0);
        if (!BeadArtworkPattern.valid(base.width(), base.height()) || base.pixels().length != base.width() * base.height()) {
            return ItemStack.EMPTY;
        }
        // Every layer is shifted by minus the first layer's offset, so the first layer sits at
        // (0,0,0) and the others keep their relative positions. For example, layers at (3,0,2) and
        // (5,1,2) become (0,0,0) and (2,1,0).
        List<ArtworkLayer> normalized = new ArrayList<>(layers.size());
        for (ArtworkLayer layer : layers) {
            normalized.add(layer.translated(-base.offsetX(), -base.offsetY(), -base.offsetZ()));
        }
        ItemStack stack = new ItemStack(PegboardContent.ARTWORK.get());
        CompoundTag tag = new CompoundTag();
        // These flat fields make the stack show the first layer like an ordinary artwork; Size is
        // that layer's longer side.
        tag.putInt("Size", base.maxSide());
        tag.putInt("Width", base.width());
        tag.putInt("Height", base.height());
        PegboardData.writePixels(tag, base.pixels());
        tag.put(KEY, encode(normalized, depth));
        PegboardItem.data(stack, tag);
        return stack;
    }
    
    public static List<ArtworkLayer> flatten(ItemStack artwork, int dx, int dy, int dz) {
        // A 3D artwork yields all its stored layers, each moved by (dx,dy,dz), with their
        // rotations kept.
        List<ArtworkLayer> existing = read(artwork);
        if (existing != null) {
            List<ArtworkLayer> out = new ArrayList<>(existing.size());
            for (ArtworkLayer layer : existing) {
                out.add(layer.translated(dx, dy, dz));
            }
            return out;
        }
        // Otherwise the flat image becomes one unrotated layer at (dx,dy,dz). An invalid size or
        // pixel count yields an empty list.
        int width = width(artwork);
        int height = height(artwork);
        if (!BeadArtworkPattern.valid(width, height)) {
            return List.of();
        }
        int[] pixels = PegboardData.pixels(PegboardItem.data(artwork));
        if (pixels.length != width * height) {
            return List.of();
        }
        return List.of(ArtworkLayer.of(width, height, pixels, dx, dy, dz));
    }
    
    public static boolean isArtwork(ItemStack stack) {
        return !stack.isEmpty() && stack.is(PegboardContent.ARTWORK.get());
    }
    
    public static int width(ItemStack stack) {
        CompoundTag tag = PegboardItem.data(stack);
        // Falls back to Size when Width is absent; for example, data holding only Size 16 reads as
        // 16 wide.
        return tag.contains("Width") ? tag.getInt("Width") : tag.getInt("Size");
    }
    
    public static int height(ItemStack stack) {
        CompoundTag tag = PegboardItem.data(stack);
        return tag.contains("Height") ? tag.getInt("Height") : tag.getInt("Size");
    }
    
    public static int clampOffset(int value) {
        // For example, 700 becomes 512 and -600 becomes -512.
        return Math.max(-OFFSET_LIMIT, Math.min(value, OFFSET_LIMIT));
    }
}
