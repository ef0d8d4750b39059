/*
 * Turns a packed light value into a single brightness multiplier for artwork, combining boosted
 * block light with sky light scaled by the level's sky darkening.
 */
package com.symetor.cube.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.level.dimension.DimensionType;

public final class ArtworkLighting {

    private static final float BLOCK_BOOST = 1.5F;

    private ArtworkLighting() {}

    /**
     * Returns 1 when there is no client level. Otherwise the clamped sum is pulled 4% toward 0.75,
     * so 0 gives 0.03 and 1 gives 0.99.
     */
    public static float factor(int packedLight) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            return 1.0F;
        }
        DimensionType dimension = level.dimensionType();
        int blockLight = LightTexture.block(packedLight);
        int skyLight = LightTexture.sky(packedLight);
        float block = LightTexture.getBrightness(dimension, blockLight) * BLOCK_BOOST;
        // A darkening value of 0 still leaves a sky factor of 0.05.
        float sky = level.getSkyDarken(1.0F) * 0.95F + 0.05F;
        float skyBrightness = LightTexture.getBrightness(dimension, skyLight) * sky;
        float brightness = Mth.clamp(block + skyBrightness, 0.0F, 1.0F);
        return brightness + (0.75F - brightness) * 0.04F;
    }
}
