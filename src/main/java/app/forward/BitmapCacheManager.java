/*
 * Keeps one process-wide BitmapCache behind synchronized static methods. init builds the cache
 * from a directory and a policy only when none exists. getCache builds a fallback with no
 * directory and NO_OP_POLICY if it runs first, and init then does nothing until clear empties the
 * cache and drops the instance.
 */
package app.forward;

import androidx.annotation.NonNull;

import app.image.cache.BitmapCache;
import app.image.cache.BitmapCachePolicy;
import app.log2.Logger;

import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class BitmapCacheManager {
    public static final Logger LOG = new Logger(BitmapCacheManager.class.getSimpleName(), null);
    /**
     * Fallback policy: it protects no keys, and its trim does nothing.
     */
    public static final BitmapCachePolicy NO_OP_POLICY = new BitmapCachePolicy() {
        @Override
        public Set<String> getProtectedKeys() {
            return new HashSet<>();
        }

        @Override
        public void trimAll() {

        }
    };

    public static BitmapCacheManager instance;
    public BitmapCache cache;

    public BitmapCacheManager(File cacheDir, @NonNull BitmapCachePolicy policy) {
        this.cache = new BitmapCache(cacheDir, policy);
    }

    public static synchronized void clear() {
        if (null != instance) {
            LOG.log(LoggerLevel.ERROR, "clear()...");
            instance.cache.clearAll();
            instance = null;
        }
    }

    public static synchronized void init(File cacheDir, @NonNull BitmapCachePolicy policy) {
        if (null == instance) {
            instance = new BitmapCacheManager(cacheDir, policy);
        }
    }

    public synchronized static BitmapCache getCache() {
        if (null == instance)
            instance = new BitmapCacheManager(null, NO_OP_POLICY);
        return instance.cache;
    }
}
