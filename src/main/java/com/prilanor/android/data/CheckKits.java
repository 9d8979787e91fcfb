package com.prilanor.android.data;

import android.os.Looper;

/** Checks of the calling thread. */
public final class CheckKits {
    private CheckKits() {
    }

    /** Throws unless called on the main thread. */
    public static void UIThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread, not " + Thread.currentThread().getName());
        }
    }
}
