package com.prilanor.android.httpcore.internal;

/**
 * Cache strategies of a request. The order is read by OkHttpEngine.prepare (ordinal 0..5).
 */
public enum CacheStrategy {
    /** never read nor write the cache */
    Disable(0),
    /** a short while */
    JustNow(60 * 1000),
    OneDay(24 * 60 * 60 * 1000),
    AllTheTime(Integer.MAX_VALUE),
    /** expiry given by the request's CacheConfig */
    Custom(0),
    /** read from the cache only */
    Must(Integer.MAX_VALUE);

    public final int defaultExpiredInMs;

    CacheStrategy(int defaultExpiredInMs) {
        this.defaultExpiredInMs = defaultExpiredInMs;
    }
}
