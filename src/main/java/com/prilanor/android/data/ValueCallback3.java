package com.prilanor.android.data;

/** Receives three values when the work it was handed to completes. */
public interface ValueCallback3<T1, T2, T3> {
    void onValued(T1 first, T2 second, T3 third);
}
