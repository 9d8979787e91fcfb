package com.prilanor.android.data;

/** Work that gives back one value. */
public interface Callable<V> {
    V call();
}
