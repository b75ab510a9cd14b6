package com.poly.polyjuicyores.core;

import java.util.function.Supplier;

/**
 * Holds a registered object.
 *
 * <p>Implements {@link Supplier} so it can be used wherever a supplier of the
 * object is expected.
 */
public final class Reg<T> implements Supplier<T> {

    private final T value;

    /**
     * Holds the value as handed over and never changes it, so get() always returns this same
     * object.
     */
    public Reg(T value) {
        this.value = value;
    }

    /** The held value. */
    @Override
    public T get() {
        return value;
    }
}
