/*
 * Thin wrappers over android.util.Log that run String.format only when arguments are given, so a
 * message logged without arguments is written as is, even if it contains percent signs.
 */
package com.zego.chatroom.manager.log;

import android.util.Log;

/**
 * Log of the chatroom: messages with optional String.format arguments.
 */
public final class ZLog {
    private ZLog() {
    }

    /**
     * A null message logs as empty text, and a format error such as a missing argument falls back
     * to the raw message instead of throwing.
     */
    private static String text(String msg, Object... args) {
        if (msg == null) return "";
        if (args == null || args.length == 0) return msg;
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, text(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, text(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, text(msg, args));
    }
}
