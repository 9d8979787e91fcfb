package com.prilanor.android.logcat.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One log line on its way to the printers: level, tag and content. Records are pooled: take one from
 * pool under lock (or make one), and recycle it when printed.
 */
public final class LogRecord {
    public static final Object lock = new Object();
    private static final int MAX_POOL_SIZE = 50;

    @Nullable
    public static LogRecord pool;
    public static int poolSize;

    @Nullable
    public LogRecord next;
    @NonNull
    public LoggerLevel level = LoggerLevel.DEBUG;
    @Nullable
    public Object content;
    @Nullable
    public String tag;

    /** The tag the line is printed under. */
    @Nullable
    public String getMessage() {
        return tag;
    }

    public static void recycle(@NonNull LogRecord record) {
        record.content = null;
        record.tag = null;
        record.level = LoggerLevel.DEBUG;
        synchronized (lock) {
            if (poolSize < MAX_POOL_SIZE) {
                record.next = pool;
                pool = record;
                poolSize++;
            }
        }
    }
}
