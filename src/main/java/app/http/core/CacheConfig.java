/*
 * Immutable rule for reusing a cached GET response: a CacheStrategy, an expiry in milliseconds,
 * and whether stale entries may be served. HttpDiskCache.getCached reads these three fields.
 * Strategy-based factories take the strategy's defaultExpiredInMs. Duration-based factories build
 * a Custom strategy, with loadStale false unless it is passed in.
 */
package app.http.core;

import androidx.annotation.IntRange;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.httpcore.internal.CacheStrategy;

import app.util.strings.MessageFormatter;

import java.util.concurrent.TimeUnit;

public class CacheConfig implements Cloneable {
    public final CacheStrategy strategy;
    public final int expiredMs;
    public final boolean loadStale;
    public static CacheConfig ofStrategy(CacheStrategy strategy) {
        return new CacheConfig(strategy, strategy.defaultExpiredInMs, false);
    }

    public static CacheConfig customExpired(@IntRange(from = 0) int expired, TimeUnit unit) {
        // The millisecond count is cast to int, so durations above Integer.MAX_VALUE ms wrap: 25
        // days is 2,160,000,000 ms and becomes -2,134,967,296.
        final int expiredMs = (int) unit.toMillis(expired);
        return new CacheConfig(CacheStrategy.Custom, expiredMs, false);
    }

    public static CacheConfig customLoadStale(@IntRange(from = 0) int expired, TimeUnit unit, boolean loadStale) {
        final int expiredMs = (int) unit.toMillis(expired);
        return new CacheConfig(CacheStrategy.Custom, expiredMs, loadStale);
    }

    /**
     * The same as ofStrategy, under the names its callers use.
     */
    public static CacheConfig create(CacheStrategy strategy) {
        return ofStrategy(strategy);
    }

    public static CacheConfig of(CacheStrategy strategy) {
        return ofStrategy(strategy);
    }

    public static CacheConfig fromStrategy(CacheStrategy strategy) {
        return ofStrategy(strategy);
    }

    public static CacheConfig forStrategy(CacheStrategy strategy) {
        return ofStrategy(strategy);
    }

    /**
     * The same as customLoadStale, under the names its callers use.
     */
    public static CacheConfig create(@IntRange(from = 0) int expired, TimeUnit unit, boolean loadStale) {
        return customLoadStale(expired, unit, loadStale);
    }

    public static CacheConfig of(@IntRange(from = 0) int expired, TimeUnit unit, boolean loadStale) {
        return customLoadStale(expired, unit, loadStale);
    }

    public static CacheConfig timed(@IntRange(from = 0) int expired, TimeUnit unit, boolean loadStale) {
        return customLoadStale(expired, unit, loadStale);
    }

    public static CacheConfig cacheFor(@IntRange(from = 0) int expired, TimeUnit unit, boolean loadStale) {
        return customLoadStale(expired, unit, loadStale);
    }

    public static CacheConfig ofDuration(@IntRange(from = 0) int expired, TimeUnit unit, boolean loadStale) {
        return customLoadStale(expired, unit, loadStale);
    }

    /**
     * Blank config with a null strategy and zero expiry, used by clone as the copy target. In
     * getCached a null strategy is neither Disable nor Must, so with expiredMs 0 every entry
     * counts as expired and is served only as stale.
     */
    public CacheConfig() {
        this.strategy = null;
        this.expiredMs = 0;
        this.loadStale = false;
    }

    public CacheConfig(CacheStrategy strategy, int expiredMs, boolean loadStale) {
        this.strategy = strategy;
        this.expiredMs = expiredMs;
        this.loadStale = loadStale;
    }

    @Override
    public CacheConfig clone() {
        CacheConfig copy = new CacheConfig();
        // The copy starts from the blank constructor and takes its field values from
        // DataKits.copy.
        DataKits.copy(this, copy);
        return copy;
    }

    @Override
    public String toString() {
        return MessageFormatter.appendBooleanChar(MessageFormatter.newBuilderWith("CacheConfig{strategy=").append(strategy)
                .append(", expiredMs=").append(expiredMs)
                .append(", loadStale="), loadStale, '}');
    }

}
