package com.prilanor.android.logcat.core;

import androidx.annotation.NonNull;

/** The levels of a log line, lowest first; value orders them, tag is the letter printed. */
public enum LoggerLevel {
    VERBOSE(2, "V"),
    DEBUG(3, "D"),
    INFO(4, "I"),
    WARN(5, "W"),
    ERROR(6, "E");

    private final int value;
    @NonNull
    private final String tag;

    LoggerLevel(int value, @NonNull String tag) {
        this.value = value;
        this.tag = tag;
    }

    public int getValue() {
        return value;
    }

    @NonNull
    public String getTag() {
        return tag;
    }
}
