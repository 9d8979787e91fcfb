package com.prilanor.android.data;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** A closed range [lower, upper]. */
public class Range<T extends Comparable<? super T>> implements Serializable {
    public final T lower;
    public final T upper;

    public Range(@NonNull T lower, @NonNull T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public static <T extends Comparable<? super T>> Range<T> create(@NonNull T lower, @NonNull T upper) {
        return new Range<>(lower, upper);
    }

    public static <T extends Comparable<? super T>> Range<T> from(@NonNull T lower, @NonNull T upper) {
        return new Range<>(lower, upper);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    public boolean contains(@NonNull T value) {
        return value.compareTo(lower) >= 0 && value.compareTo(upper) <= 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + lower + ", " + upper + "]";
    }
}
