/*
 * Process-wide holder of two bitmaps, keyed "null-placeholder" and "play-icon", decoded from
 * drawables into a BitmapCache under the external cache directory. The single instance is created
 * lazily from WatermarkManager.application, or up front by ensureInstance. The static methods
 * share the class lock, so creation and re-decoding do not overlap.
 */
package app.media.forward;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import selnelio.medialib.R;

import java.util.Collections;
import java.util.Set;

import app.image.BitmapUtils;
import app.image.cache.BitmapCache;
import app.image.cache.BitmapCachePolicy;
import app.media2.WatermarkManager;

/**
 * Caches the placeholder and play icon bitmaps.
 *
 * @see #getBitmap(Context, String)
 */
@Deprecated
public final class PlaceholderBitmapCache {
    public static PlaceholderBitmapCache instance;
    public BitmapCache cache;

    public PlaceholderBitmapCache(@NonNull Context context) {
        // The policy protects no keys, and its trimAll does nothing.
        cache = new BitmapCache(context.getExternalCacheDir(), new BitmapCachePolicy() {
            @Override
            public void trimAll() {

            }

            @Override
            public Set<String> getProtectedKeys() {
                return Collections.emptySet();
            }
        });

        // Both bitmaps are decoded at construction, so the first lookups find them.
        cache.putBitmap("null-placeholder", BitmapUtils.drawableToBitmap(null,
                context.getResources().getDrawable(R.drawable
                        .media_default_icon), true));
        cache.putBitmap("play-icon", BitmapUtils.drawableToBitmap(null,
                context.getResources().getDrawable(R.drawable.media_player_play_btn), true));
    }

    /**
     * getBitmap calls this while holding the same class lock, which works because Java monitors
     * are reentrant.
     */
    public synchronized static BitmapCache getCache() {
        if (instance == null)
            ensureInstance(WatermarkManager.application);
        return instance.cache;
    }

    public static synchronized Bitmap getBitmap(@NonNull Context context, String key) {
        // Re-decode the bitmap if it was evicted from the cache
        if (getCache().getCached(key) == null) {
            // Any key other than "null-placeholder" takes the else branch and re-decodes the play
            // icon.
            if ("null-placeholder".equals(key))
                getCache().putBitmap("null-placeholder", BitmapUtils.drawableToBitmap(null,
                        context.getResources().getDrawable(R.drawable
                                .media_default_icon), true));
            else
                getCache().putBitmap("play-icon", BitmapUtils.drawableToBitmap(null,
                        context.getResources().getDrawable(R.drawable.media_player_play_btn), true));
        }
        return getCache().getCached(key);
    }

    public synchronized static void ensureInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new PlaceholderBitmapCache(context);
        }
    }
}
