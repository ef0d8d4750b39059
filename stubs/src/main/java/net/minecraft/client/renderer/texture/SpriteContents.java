// Stand-in for Minecraft's SpriteContents: the source image of one sprite.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final NativeImage originalImage;

    public SpriteContents(ResourceLocation name, NativeImage originalImage) {
        // The name argument is discarded; Minecraft's class keeps it and returns it from name().
        this.originalImage = originalImage;
    }

    public int width() {
        return originalImage.getWidth();
    }

    public int height() {
        return originalImage.getHeight();
    }

    public NativeImage getOriginalImage() {
        return originalImage;
    }
}
