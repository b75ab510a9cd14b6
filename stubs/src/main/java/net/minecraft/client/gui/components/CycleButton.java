// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A button that steps through a list of values; each press moves to the next one (Shift: the previous). */
public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private int index;
    private T value;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private final Function<T, Tooltip> tooltipSupplier;
    private final boolean displayOnlyValue;

    private CycleButton(int x, int y, int width, int height, Component name, int index, T value, List<T> values,
            Function<T, Component> valueStringifier, OnValueChange<T> onValueChange,
            Function<T, Tooltip> tooltipSupplier, boolean displayOnlyValue) {
        super(x, y, width, height, Component.m_237119_());
        this.name = name;
        this.index = index;
        this.value = value;
        this.values = values;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
        this.tooltipSupplier = tooltipSupplier;
        this.displayOnlyValue = displayOnlyValue;
        m_93666_(createLabelForValue(value));
        m_257544_(tooltipSupplier.apply(value));
    }

    /** builder */
    public static <T> Builder<T> m_168894_(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    /** booleanBuilder: values true then false, shown as the two given texts. */
    public static Builder<Boolean> m_168896_(Component onText, Component offText) {
        return new Builder<Boolean>(on -> on ? onText : offText).m_168961_(Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * Unlike the game, which also cycles on the mouse wheel, this stub changes the value only when
     * the button is pressed.
     */
    @Override
    public void m_5691_() {
        int step = Screen.m_96638_() ? -1 : 1;
        index = Math.floorMod(index + step, values.size());
        value = values.get(index);
        m_93666_(createLabelForValue(value));
        m_257544_(tooltipSupplier.apply(value));
        onValueChange.m_168965_(this, value);
    }

    private Component createLabelForValue(T value) {
        Component shown = valueStringifier.apply(value);
        return displayOnlyValue ? shown : Component.m_237110_("options.generic_value", name, shown);
    }

    /** getValue */
    public T m_168883_() { return value; }

    @FunctionalInterface
    public interface OnValueChange<T> {
        /** onValueChange */
        void m_168965_(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = List.of();
        @Nullable
        private T initialValue;
        private boolean displayOnlyValue;
        private Function<T, Tooltip> tooltipSupplier = value -> null;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        /** withValues */
        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = List.of(values);
            return this;
        }

        /** withInitialValue */
        public Builder<T> m_168948_(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        /** displayOnlyValue */
        public Builder<T> m_168929_() {
            this.displayOnlyValue = true;
            return this;
        }

        /** withTooltip */
        public Builder<T> m_232498_(Function<T, Tooltip> tooltipSupplier) {
            this.tooltipSupplier = tooltipSupplier;
            return this;
        }

        /** create: starts at the initial value, or the first value when none was given. */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name,
                OnValueChange<T> onValueChange) {
            if (values.isEmpty()) throw new IllegalStateException("No values for cycle button");
            T value = initialValue != null ? initialValue : values.get(0);
            int index = Math.max(0, values.indexOf(value));
            return new CycleButton<>(x, y, width, height, name, index, value, values, valueStringifier,
                    onValueChange, tooltipSupplier, displayOnlyValue);
        }
    }
}
