package com.prilanor.android.data;

import android.util.Log;

import androidx.annotation.Nullable;

/** Runs the wrapped task (or its own run body) and logs what it throws instead of passing it on. */
public class SafeRunnable implements Runnable {
    @Nullable
    public final Runnable task;

    public SafeRunnable(@Nullable Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
            }
        } catch (Throwable e) {
            Log.e("SafeRunnable", "task failed", e);
        }
    }
}
