/*
 * Reads item models on the client to tell whether an item is a flat sprite and to sample its
 * particle texture into a square ARGB grid. The two swap helpers convert between the image's ABGR
 * packing and ARGB.
 */
package com.symetor.cube.client;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class ItemTextureReader {

    /**
     * A fixed seed makes quad lookups pick the same variants on every call.
     */
    private static final RandomSource RANDOM = RandomSource.create(42L);

    private ItemTextureReader() {}

    public static BakedModel modelOf(ItemStack stack) {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.getItemRenderer().getModel(stack, minecraft.level, minecraft.player, 0);
    }

    /**
     * True only for a non-empty model that is neither custom-rendered nor 3D in the GUI, has at
     * least one quad, and has face-culled quads only on its north or south faces.
     */
    public static boolean isFlatItem(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        BakedModel model = modelOf(stack);
        if (model.isCustomRenderer() || model.isGui3d()) {
            return false;
        }

        boolean anySide = false;
        for (Direction direction : Direction.values()) {
            if (!model.getQuads(null, direction, RANDOM).isEmpty()) {
                anySide = true;
                if (direction != Direction.SOUTH && direction != Direction.NORTH) {
                    return false;
                }
            }
        }
        // Unculled quads count toward having geometry but put no limit on direction.
        if (!model.getQuads(null, null, RANDOM).isEmpty()) {
            anySide = true;
        }
        return anySide;
    }

    /**
     * Samples the sprite's original image by nearest neighbour; with a 16-pixel image and size 32,
     * output column 5 reads source column 5*16/32 = 2. Returns null for an image with zero width
     * or height.
     */
    public static int[] readPixels(ItemStack stack, int size) {
        BakedModel model = modelOf(stack);
        TextureAtlasSprite sprite = model.getParticleIcon();
        NativeImage image = sprite.contents().getOriginalImage();
        int width = image.getWidth();
        int height = image.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        int[] out = new int[size * size];
        for (int y = 0; y < size; y++) {
            int sy = Math.min(height - 1, y * height / size);
            for (int x = 0; x < size; x++) {
                int sx = Math.min(width - 1, x * width / size);
                out[y * size + x] = abgrToArgb(image.getPixelRGBA(sx, sy));
            }
        }
        return out;
    }

    /**
     * Swaps the red and blue bytes and keeps alpha and green. argbToAbgr performs the same swap,
     * so each undoes the other.
     */
    public static int abgrToArgb(int abgr) {
        int a = abgr >>> 24 & 0xFF;
        int b = abgr >>> 16 & 0xFF;
        int g = abgr >>> 8 & 0xFF;
        int r = abgr & 0xFF;
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int argbToAbgr(int argb) {
        int a = argb >>> 24 & 0xFF;
        int r = argb >>> 16 & 0xFF;
        int g = argb >>> 8 & 0xFF;
        int b = argb & 0xFF;
        return (a << 24) | (b << 16) | (g << 8) | r;
    }
}
