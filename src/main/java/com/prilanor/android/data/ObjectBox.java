package com.prilanor.android.data;

/** A holder of one value that can be swapped. */
public class ObjectBox<T> {
    private volatile T value;

    public ObjectBox(T value) {
        this.value = value;
    }

    public T unbox() {
        return value;
    }

    /** Puts value in and gives back the value held before. */
    public T reset(T value) {
        T old = this.value;
        this.value = value;
        return old;
    }
}
