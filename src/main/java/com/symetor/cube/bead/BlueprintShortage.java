/*
 * Tells a player which bead colors they still lack to finish a blueprint on a pegboard. It stops
 * early with a message if there is no board or the sizes differ. Otherwise it compares per-color
 * counts of blueprint pixels against beads already placed plus beads in the board's stock. It then
 * sends a header, up to twelve of the largest shortages, and a count of the rest as chat messages.
 */
package com.symetor.cube.bead;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardCanvas;
import com.symetor.cube.item.BlueprintItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BlueprintShortage {

    private static final int MAX_REPORTED = 12;

    // Number of distinct bead colors tracked
    private static final int MAX_COLORS = 291;

    private BlueprintShortage() {
    }

    public static void report(Player player, PegboardCanvas canvas, ItemStack blueprint) {
        int blueprintSize = BlueprintItem.size(blueprint);
        int boardSize = canvas.size();
        if (boardSize == 0) {
            player.sendSystemMessage(Component.translatable("message.ppbule.pegboard.shortage.no_board"));
            return;
        }
        if (blueprintSize != boardSize) {
            player.sendSystemMessage(Component.translatable("message.ppbule.pegboard.shortage.size",
                    blueprintSize, boardSize));
            return;
        }

        // The shortfall is lack = need - placed - available. For example, a blueprint needing 40
        // of color 5, with 10 placed and 25 in stock, lacks 5. Zero or negative results mean
        // enough beads and are ignored.
        int[] need = count(BlueprintItem.pixels(blueprint));
        int[] placed = count(canvas.pixels());
        int[] colors = canvas.colors();
        int[] stock = canvas.stock();
        int[] available = new int[MAX_COLORS];
        // colors and stock are parallel arrays. The loop stops at the shorter one, sums repeated
        // colors, and skips colors outside 0..290.
        for (int i = 0; i < colors.length && i < stock.length; i++) {
            int color = colors[i];
            if (color >= 0 && color < MAX_COLORS) {
                available[color] += stock[i];
            }
        }

        List<int[]> missing = new ArrayList<>();
        int total = 0;
        for (int color = 0; color < MAX_COLORS; color++) {
            int lack = need[color] - placed[color] - available[color];
            if (lack > 0) {
                missing.add(new int[]{color, lack});
                total += lack;
            }
        }
        if (missing.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.ppbule.pegboard.shortage.none"));
            return;
        }
        // Sorted largest shortage first, so the entries shown are the biggest ones.
        missing.sort((a, b) -> Integer.compare(b[1], a[1]));
        player.sendSystemMessage(Component.translatable("message.ppbule.pegboard.shortage.header",
                missing.size(), total));
        int shown = Math.min(missing.size(), MAX_REPORTED);
        for (int i = 0; i < shown; i++) {
            int[] entry = missing.get(i);
            player.sendSystemMessage(Component.translatable("message.ppbule.pegboard.shortage.entry",
                    BeadPalette.code(entry[0]), entry[1]));
        }
        if (missing.size() > shown) {
            player.sendSystemMessage(Component.translatable("message.ppbule.pegboard.shortage.more",
                    missing.size() - shown));
        }
    }

    /**
     * Pixel values are color+1, with 0 meaning empty; for example, value 6 counts toward color 5.
     * Values outside 1..291 are dropped.
     */
    private static int[] count(int[] pixels) {
        int[] counts = new int[MAX_COLORS];
        for (int value : pixels) {
            if (value != 0) {
                int color = value - 1;
                if (color >= 0 && color < MAX_COLORS) {
                    counts[color]++;
                }
            }
        }
        return counts;
    }
}
