// Stand-in for Blaze3D's Lighting: the item lighting setup, a no-op here.
package com.mojang.blaze3d.platform;

public class Lighting {
    /**
     * Does nothing here, unlike Minecraft, which sets up the item lighting.
     */
    public static void setupFor3DItems() {
    }
}
