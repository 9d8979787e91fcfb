package com.prilanor.android.data;

/** An ObjectBox made with wrapper(value). */
public class ValueBox<T> extends ObjectBox<T> {

    public ValueBox(T value) {
        super(value);
    }

    public static <T> ValueBox<T> wrapper(T value) {
        return new ValueBox<>(value);
    }
}
