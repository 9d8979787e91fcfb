package com.prilanor.android.data;

/** An ObjectBox made with wrapper(value). */
public class ValueBox<T> extends ObjectBox<T> {

    public ValueBox(T value) {
        super(value);
    }

    public static <T> ValueBox<T> wrapper(T value) {
        return new ValueBox<>(value);
    }

    /** Two boxes are equal when they hold equal values, so a box can be looked up by its value. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ValueBox && java.util.Objects.equals(unbox(), ((ValueBox<?>) other).unbox());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(unbox());
    }
}
