/*
 * Two-phase tint of the pegboard canvas. The render HEAD computes the current background color and
 * stores it in PegboardBackgroundState, a static store shared with the rasterize hooks. The light-
 * and dark-cell constants in rasterize are then replaced by values read from that store. This
 * order is required: rasterize must see the value set in the same or an earlier render. A change
 * of background resets the shadowed cachedSize, which is how this mixin invalidates the texture.
 */
package com.symetor.cube.mixin.client;

import com.brainlayers.content.pegboard.PegboardMenu;
import com.brainlayers.content.pegboard.PegboardTableBlockEntity;
import com.symetor.cube.bead.PegboardBackgrounds;
import com.symetor.cube.client.PegboardBackgroundState;
import com.symetor.cube.registry.CubeAttachments;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 拼豆面板画布纹理：按当前面板选中的背景底板给画布格子换色。
 *
 * <p>每次渲染前先把当前背景记进 {@link PegboardBackgroundState}，光栅化时两处 {@code @ModifyConstant}
 * 从中取浅 / 深格颜色；背景变化时令 {@code cachedSize} 失效，使纹理重新光栅化。
 */
@Mixin(targets = "com.brainlayers.client.pegboard.PegboardCanvasTexture")
public abstract class PegboardCanvasTextureMixin {

    /**
     * Shadow of the target's cached raster size. Writing it is this mixin's only lever for
     * invalidation.
     */
    @Shadow
    private int cachedSize;

    /**
     * Sentinel start value: on the first render, any background different from it counts as a
     * change and resets cachedSize.
     */
    @Unique
    private int ppbule$lastBackground = Integer.MIN_VALUE;

    /** 记下当前背景；与上次不同则清掉缓存尺寸，迫使稍后重新光栅化。 */
    @Inject(method = "render", at = @At("HEAD"))
    private void ppbule$captureBackground(GuiGraphics gui, PegboardMenu menu,
                                          int canvasX, int canvasY, int view, int cell,
                                          int panX, int panY, CallbackInfo ci) {
        int background = ppbule$currentBackground(menu);
        // The background is stored on every render, not only on a change, so the rasterize hooks
        // always read the latest value.
        PegboardBackgroundState.set(background);
        if (background != ppbule$lastBackground) {
            ppbule$lastBackground = background;
            cachedSize = -1; // 背景变了 → 重新光栅化
        }
    }

    /** 当前背景色：优先取菜单最后一格里的底板，其次取面板台附加的底板，都没有则 0。 */
    @Unique
    private static int ppbule$currentBackground(PegboardMenu menu) {
        // Lookup order is the last menu slot, then the table's attached pane, then
        // PegboardBackgrounds.DEFAULT.
        List<Slot> slots = menu.slots;
        if (!slots.isEmpty()) {
            // NOT_A_PANE means the item is not a background pane, so the lookup falls through
            // to the table.
            int rgb = PegboardBackgrounds.colorOf(slots.getLast().getItem()); // 末格 = 背景底板
            if (rgb != PegboardBackgrounds.NOT_A_PANE) {
                return rgb;
            }
        }
        PegboardTableBlockEntity table = menu.table;
        if (table != null) {
            // Reads the background pane stored on the table block entity through the
            // CubeAttachments attachment. A null table skips this step.
            int rgb = PegboardBackgrounds.colorOf(table.getData(CubeAttachments.PEGBOARD_BACKGROUND_PANE.get()));
            if (rgb != PegboardBackgrounds.NOT_A_PANE) {
                return rgb;
            }
        }
        return PegboardBackgrounds.DEFAULT;
    }

    /** 浅色格（原 {@code 0xB0B0B0}）改用当前背景的浅色。 */
    @ModifyConstant(method = "rasterize", constant = @Constant(intValue = PegboardBackgrounds.DEFAULT_LIGHT))
    private static int ppbule$lightShade(int original) {
        // The original constant is ignored. The value comes from the state stored by the render
        // HEAD hook.
        return PegboardBackgroundState.light();
    }

    /** 深色格（原 {@code 0xA5A5A5}）改用当前背景的深色。 */
    @ModifyConstant(method = "rasterize", constant = @Constant(intValue = PegboardBackgrounds.DEFAULT_DARK))
    private static int ppbule$darkShade(int original) {
        return PegboardBackgroundState.dark();
    }
}
