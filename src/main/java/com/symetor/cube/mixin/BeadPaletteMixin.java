package com.symetor.cube.mixin;

import com.brainlayers.content.pegboard.BeadPalette;
import com.symetor.cube.bead.GlowBeads;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BeadPalette.class)
public abstract class BeadPaletteMixin {

    /**
     * Glow colors fall outside the base palette, so validation is short-circuited to accept them
     * before the original check runs.
     */
    @Inject(method = "valid", at = @At("HEAD"), cancellable = true)
    private static void ppbule$acceptGlowColor(int color, CallbackInfoReturnable<Boolean> cir) {
        if (GlowBeads.isGlowing(color)) {
            cir.setReturnValue(Boolean.TRUE);
        }
    }

    // Glow colors are stored as the base palette index offset by 8192.
    @Inject(method = "rgb", at = @At("HEAD"), cancellable = true)
    private static void ppbule$glowRgb(int color, CallbackInfoReturnable<Integer> cir) {
        if (GlowBeads.isGlowing(color)) {
            // Subtracting GLOW_BASE maps a glow color back to its base palette index, so a glow bead
            // renders with its base color.
            cir.setReturnValue(BeadPalette.COLORS[color - GlowBeads.GLOW_BASE]);
        }
    }

    @Inject(method = "code", at = @At("HEAD"), cancellable = true)
    private static void ppbule$glowCode(int color, CallbackInfoReturnable<String> cir) {
        if (GlowBeads.isGlowing(color)) {
            // The "G" prefix keeps glow codes distinct from the base code they share.
            cir.setReturnValue("G" + BeadPalette.CODES[color - GlowBeads.GLOW_BASE]);
        }
    }
}
