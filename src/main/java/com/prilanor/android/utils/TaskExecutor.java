package com.prilanor.android.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs work on a shared background pool, or on the main thread. */
public final class TaskExecutor {

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ScheduledExecutorService POOL = new ScheduledThreadPoolExecutor(4, r -> {
        Thread thread = new Thread(r, "TaskExecutor-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    /** The shared pool (for scheduled work). */
    @NonNull
    public static ScheduledExecutorService get() {
        return POOL;
    }

    @NonNull
    public static Future<?> execute(@NonNull Runnable task) {
        return POOL.submit(task);
    }

    @NonNull
    public static Future<?> runAsync(@NonNull Runnable task) {
        return POOL.submit(task);
    }

    /** Runs task on the main thread (at once when called there). */
    public static void runOnUi(@NonNull Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Posts task to the main thread. */
    public static void post(@NonNull Runnable task) {
        MAIN.post(task);
    }
}
