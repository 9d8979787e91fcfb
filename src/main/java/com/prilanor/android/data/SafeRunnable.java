package com.prilanor.android.data;

import android.util.Log;

import androidx.annotation.Nullable;

/** Runs the wrapped task (or its own run body); what it throws goes to onException instead of on. */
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
        } catch (Exception e) {
            onException(e);
        }
    }

    /** Called with what the task threw (logged by default). */
    public void onException(@Nullable Exception e) {
        Log.e("SafeRunnable", "task failed", e);
    }
}
