package com.symetor.cube.client;

import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A slider over {@code min..max} labelled {@code label: value}; every move reports the new value.
 */
public class ValueSlider extends AbstractSliderButton {

    private final String label;
    private final double min;
    private final double max;
    private final int decimals;
    private final DoubleConsumer onChange;

    public ValueSlider(int x, int y, int width, int height, String label, double min, double max, double value,
                       int decimals, DoubleConsumer onChange) {
        // The slider itself works on 0..1; a start value outside the range is pinned to its ends.
        super(x, y, width, height, Component.empty(), (Mth.clamp(value, min, max) - min) / (max - min));
        this.label = label;
        this.min = min;
        this.max = max;
        this.decimals = decimals;
        this.onChange = onChange;
        // Set here so the label shows the starting value before any move.
        this.updateMessage();
    }

    private double current() {
        // Example: over 0.05..5.0, a slider at 0.5 gives 0.05 + 0.5 × 4.95 = 2.525.
        return this.min + this.value * (this.max - this.min);
    }

    @Override
    protected void updateMessage() {
        this.setMessage(Component.literal(
                this.label + ": " + String.format(Locale.ROOT, "%." + this.decimals + "f", this.current())));
    }

    @Override
    protected void applyValue() {
        // Reports the unrounded value; only the label is rounded.
        this.onChange.accept(this.current());
    }
}
