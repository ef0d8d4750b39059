/*
 * Turns a glass pane item into a pegboard background color and derives its light and dark shades.
 * A plain pane maps to DEFAULT (0), which selects the built-in gray pair. A stained pane maps to
 * its dye's 24-bit RGB, and anything else yields NOT_A_PANE.
 */
package com.symetor.cube.bead;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PegboardBackgrounds {

    public static final int DEFAULT = 0;

    public static final int NOT_A_PANE = -1;

    public static final int DEFAULT_LIGHT = 0xB0B0B0;

    public static final int DEFAULT_DARK = 0xA5A5A5;

    /**
     * The dark shade scales each channel by 165/176, the ratio between the default light gray
     * channel 0xB0 (176) and the dark gray channel 0xA5 (165).
     */
    private static final int DARK_RATIO_NUM = 165;
    private static final int DARK_RATIO_DEN = 176;

    /**
     * Holds only the sixteen stained panes; colorOf handles the plain pane before looking here.
     */
    private static final Map<Item, DyeColor> PANE_DYES = new HashMap<>();

    static {
        PANE_DYES.put(Items.WHITE_STAINED_GLASS_PANE, DyeColor.WHITE);
        PANE_DYES.put(Items.ORANGE_STAINED_GLASS_PANE, DyeColor.ORANGE);
        PANE_DYES.put(Items.MAGENTA_STAINED_GLASS_PANE, DyeColor.MAGENTA);
        PANE_DYES.put(Items.LIGHT_BLUE_STAINED_GLASS_PANE, DyeColor.LIGHT_BLUE);
        PANE_DYES.put(Items.YELLOW_STAINED_GLASS_PANE, DyeColor.YELLOW);
        PANE_DYES.put(Items.LIME_STAINED_GLASS_PANE, DyeColor.LIME);
        PANE_DYES.put(Items.PINK_STAINED_GLASS_PANE, DyeColor.PINK);
        PANE_DYES.put(Items.GRAY_STAINED_GLASS_PANE, DyeColor.GRAY);
        PANE_DYES.put(Items.LIGHT_GRAY_STAINED_GLASS_PANE, DyeColor.LIGHT_GRAY);
        PANE_DYES.put(Items.CYAN_STAINED_GLASS_PANE, DyeColor.CYAN);
        PANE_DYES.put(Items.PURPLE_STAINED_GLASS_PANE, DyeColor.PURPLE);
        PANE_DYES.put(Items.BLUE_STAINED_GLASS_PANE, DyeColor.BLUE);
        PANE_DYES.put(Items.BROWN_STAINED_GLASS_PANE, DyeColor.BROWN);
        PANE_DYES.put(Items.GREEN_STAINED_GLASS_PANE, DyeColor.GREEN);
        PANE_DYES.put(Items.RED_STAINED_GLASS_PANE, DyeColor.RED);
        PANE_DYES.put(Items.BLACK_STAINED_GLASS_PANE, DyeColor.BLACK);
    }

    private PegboardBackgrounds() {
    }

    public static int colorOf(ItemStack stack) {
        if (stack.isEmpty()) {
            return NOT_A_PANE;
        }
        Item item = stack.getItem();
        if (item == Items.GLASS_PANE) {
            return DEFAULT;
        }
        DyeColor dye = PANE_DYES.get(item);
        // The mask drops the alpha byte from the dye's color, leaving plain RGB.
        return dye == null ? NOT_A_PANE : dye.getTextureDiffuseColor() & 0xFFFFFF;
    }

    public static int lightShade(int rgb) {
        return rgb == DEFAULT ? DEFAULT_LIGHT : rgb;
    }

    public static int darkShade(int rgb) {
        if (rgb == DEFAULT) {
            return DEFAULT_DARK;
        }
        // For example, a channel of 200 becomes 200*165/176 = 187 after integer division, and 0xB0
        // gives exactly 0xA5.
        int r = ((rgb >> 16) & 0xFF) * DARK_RATIO_NUM / DARK_RATIO_DEN;
        int g = ((rgb >> 8) & 0xFF) * DARK_RATIO_NUM / DARK_RATIO_DEN;
        int b = (rgb & 0xFF) * DARK_RATIO_NUM / DARK_RATIO_DEN;
        return (r << 16) | (g << 8) | b;
    }
}
