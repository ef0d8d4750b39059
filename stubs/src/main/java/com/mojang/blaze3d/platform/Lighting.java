// Stand-in for Blaze3D's Lighting: remembers which item lighting setup was chosen last.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static String current = "none";

    public static void setupFor3DItems() {
        current = "3d_items";
    }
}
