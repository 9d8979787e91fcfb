package com.prilanor.android.data;

/** Receives two values when the work it was handed to completes. */
public interface ValueCallback2<T1, T2> {
    void onValued(T1 first, T2 second);
}
