// Stand-in for Blaze3D's RenderSystem: keeps the render state switches as plain flags.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean depthTest;

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }
}
