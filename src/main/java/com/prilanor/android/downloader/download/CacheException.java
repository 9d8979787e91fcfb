package com.prilanor.android.downloader.download;

/**
 * Why a download failed: code (8000 + HTTP status, -2 bad task, ...) and a message for the user.
 */
public class CacheException extends Exception {
    public final int code;

    public CacheException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
