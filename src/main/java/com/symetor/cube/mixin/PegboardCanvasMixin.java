/*
 * Adds blueprint filling to the pegboard canvas. A blueprint is an int array matching the pixel
 * array, where 0 means empty and any other value is a palette color plus one. Both fill methods
 * walk the two arrays together and only fill pixels that are still 0. fillFrom places a bead only
 * when a stock slot holds that color with beads left, and uses one up. fillAll places every bead
 * and takes stock only where some is left.
 */
package com.symetor.cube.mixin;

import com.brainlayers.content.pegboard.PegboardCanvas;
import com.symetor.cube.bead.BlueprintFillable;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(PegboardCanvas.class)
public abstract class PegboardCanvasMixin implements BlueprintFillable {

    @Shadow private int[] pixels;
    @Shadow @Final private int[] colors;
    @Shadow @Final private int[] stock;
    @Shadow private boolean paper;
    @Shadow public long revision;

    @Unique
    @Override
    public int ppbule$fillFrom(int[] blueprint) {
        // -1 means the fill was refused, which callers keep apart from 0, meaning nothing could be
        // placed.
        if (paper || blueprint == null || pixels.length == 0 || blueprint.length != pixels.length) return -1;

        int filled = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) continue;
            int v = blueprint[i];
            if (v == 0) continue;
            // Undo the plus-one encoding: a blueprint value of 3 looks up color 2, while the pixel
            // keeps the stored value 3.
            int color = v - 1;
            int slot = ppbule$slotOf(colors, color);
            if (slot < 0 || stock[slot] <= 0) continue;
            pixels[i] = v;
            stock[slot]--;
            // A used-up slot has its color set to -1, so slotOf stops matching it and later pixels
            // of that color are skipped.
            if (stock[slot] == 0) colors[slot] = -1;
            filled++;
        }

        // revision is bumped once per call, and only when a pixel changed.
        if (filled > 0) revision++;
        return filled;
    }

    @Unique
    private static int ppbule$slotOf(int[] colors, int color) {
        // This is a linear scan where the first slot holding the color wins; it returns -1 when no
        // slot has it.
        for (int i = 0; i < colors.length; i++) if (colors[i] == color) return i;
        return -1;
    }

    @Unique
    @Override
    public int ppbule$fillAll(int[] blueprint) {
        if (paper || blueprint == null || pixels.length == 0 || blueprint.length != pixels.length) return -1;
        int filled = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] != 0) continue;
            int v = blueprint[i];
            if (v == 0) continue;
            pixels[i] = v;
            int slot = ppbule$slotOf(colors, v - 1);
            // Beads are placed even without stock, so a creative fill can go past what the table
            // holds.
            if (slot >= 0 && stock[slot] > 0) {
                stock[slot]--;
                if (stock[slot] == 0) colors[slot] = -1;
            }
            filled++;
        }
        if (filled > 0) revision++;
        return filled;
    }
}
