// Stand-in for Minecraft's BakedQuad: four packed vertices (x, y, z, colour, u, v, light, normal each).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    protected final int[] vertices;

    /**
     * Only the vertices are kept; Minecraft's BakedQuad also keeps tint, side, sprite and shade.
     */
    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
    }

    public int[] getVertices() {
        return vertices;
    }
}
