/*
 * Defines the bead blueprint item, a square picture of palette colors stored in the item's
 * pegboard data tag beside its side length. size() acts as the validity check: it requires the
 * blueprint item type, an allowed side length, exactly size*size pixels, and each pixel either 0
 * or one more than a valid palette index. pixels() and the tooltip both rely on it. create()
 * builds a blueprint from a color array, refusing mismatched data, and can attach a stripped
 * custom name in aqua.
 */
package com.symetor.cube.item;

import com.brainlayers.content.pegboard.BeadPalette;
import com.brainlayers.content.pegboard.PegboardCanvas;
import com.brainlayers.content.pegboard.PegboardData;
import com.brainlayers.content.pegboard.PegboardItem;
import com.symetor.cube.registry.CubeItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A blueprint item carrying a square bead picture. The side length is stored under {@link #TAG_SIZE}
 * beside the pixel data.
 */
public class BlueprintItem extends Item {
    public static final String TAG_SIZE = "Size";

    public BlueprintItem(Properties properties) {
        super(properties);
    }

    /** Side length of this blueprint's picture, or 0 if the item holds no valid blueprint data. */
    public static int size(ItemStack stack) {
        if (!(stack.getItem() instanceof BlueprintItem)) {
            return 0;
        }
        CompoundTag tag = PegboardItem.data(stack);
        // A missing key reads as 0 here, which validSize then judges.
        int size = tag.getInt(TAG_SIZE);
        if (!PegboardCanvas.validSize(size)) {
            return 0;
        }
        int[] pixels = PegboardData.pixels(tag);
        // Example: a side of 16 needs exactly 256 pixels; 255 or 257 makes the blueprint count as
        // invalid.
        if (pixels.length != size * size) {
            return 0;
        }
        for (int pixel : pixels) {
            // 0 marks an empty cell; other values hold a palette index plus one, so 1 means index
            // 0.
            if (pixel != 0 && !BeadPalette.valid(pixel - 1)) {
                return 0;
            }
        }
        return size;
    }

    public static int[] pixels(ItemStack stack) {
        // Invalid data yields an empty array rather than partial pixels; valid data rereads the
        // tag after the check.
        return size(stack) == 0 ? new int[0] : PegboardData.pixels(PegboardItem.data(stack));
    }

    /** Creates a blueprint from a pixel array, or an empty stack if the data does not match its size. */
    public static ItemStack create(int size, int[] colors, @Nullable String name) {
        // Null or wrong-length arrays return EMPTY instead of throwing.
        if (!PegboardCanvas.validSize(size) || colors == null || colors.length != size * size) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(CubeItems.BEAD_BLUEPRINT.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt(TAG_SIZE, size);
        PegboardData.writePixels(tag, colors);
        PegboardItem.data(stack, tag);
        // Blank names are skipped so the item keeps its default name; otherwise surrounding
        // whitespace is stripped.
        if (name != null && !name.isBlank()) {
            stack.set(DataComponents.ITEM_NAME,
                    Component.literal(name.strip()).withStyle(ChatFormatting.AQUA));
        }
        return stack;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
            @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        int size = size(stack);
        if (size > 0) {
            // The size is passed twice to fill the width and height placeholders.
            tooltip.add(Component.translatable("tooltip.ppbule.bead_blueprint.size", size, size).withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.translatable("tooltip.ppbule.bead_blueprint.empty").withStyle(ChatFormatting.GRAY));
        }
    }
}
