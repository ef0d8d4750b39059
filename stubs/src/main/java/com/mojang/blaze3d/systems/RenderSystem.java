// Stand-in for Blaze3D's RenderSystem: the render state switches, no-ops here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /**
     * Both switches do nothing here; Minecraft toggles the GL depth test.
     */
    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }
}
