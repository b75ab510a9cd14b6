package com.poly.polyjuicyores.client.config;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Slider over {@code [min, max]} whose value snaps to a step; the label and
 * the change callback both receive the snapped value.
 */
final class ConfigSlider extends AbstractSliderButton {

    private final double min;
    private final double max;
    private final double step;
    private final DoubleFunction<Component> label;
    private final DoubleConsumer onChange;

    ConfigSlider(int x, int y, int width, double min, double max, double step, double value,
                 DoubleFunction<Component> label, DoubleConsumer onChange) {
        // The start value is clamped into [min, max] and scaled to 0..1, which needs max to differ
        // from min.
        super(x, y, width, 20, Component.m_237119_(), (Math.max(min, Math.min(max, value)) - min) / (max - min));
        this.min = min;
        this.max = max;
        this.step = step;
        this.label = label;
        this.onChange = onChange;
        // Sets the label from the start value before any drag.
        m_5695_();
    }

    private double actual() {
        double raw = min + this.f_93577_ * (max - min);
        // Snapping counts steps from min and stays at or below max: min 1, max 4, step 2 and raw 4
        // give 1 + round(1.5) * 2 = 5, held at 4.
        return Math.min(max, min + Math.round((raw - min) / step) * step);
    }

    @Override
    protected void m_5695_() {
        m_93666_(label.apply(actual()));
    }

    @Override
    protected void m_5697_() {
        onChange.accept(actual());
    }
}
