// Stand-in for Minecraft's LightTexture: packing of block/sky light and the dimension brightness curve.
package net.minecraft.client.renderer;

import net.minecraft.world.level.dimension.DimensionType;

public class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public static int block(int packedLight) {
        return packedLight >> 4 & 0xF;
    }

    public static int sky(int packedLight) {
        return packedLight >> 20 & 0xF;
    }

    public static float getBrightness(DimensionType dimensionType, int lightLevel) {
        float f = lightLevel / 15.0F;
        float curve = f / (4.0F - 3.0F * f);
        return curve + dimensionType.ambientLight() * (1.0F - curve);
    }
}
