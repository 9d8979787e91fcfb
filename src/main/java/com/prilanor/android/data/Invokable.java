package com.prilanor.android.data;

/** Work that takes one value and gives back another. */
public interface Invokable<P, R> {
    R invoke(P param);
}
