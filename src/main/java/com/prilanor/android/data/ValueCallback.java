package com.prilanor.android.data;

/** Receives one value when the work it was handed to completes. */
public interface ValueCallback<T> {
    void onComplete(T value);
}
