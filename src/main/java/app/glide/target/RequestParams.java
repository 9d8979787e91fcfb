/*
 * Settings for one image load: source, headers, cache, crop, animation and placeholder options.
 */
package app.glide.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.Map;

/**
 * 是对要加载的网络图片的封装。<br/>
 **/
public class RequestParams {
    public Uri uri;
    public String url;
    public Map<String, String> headers;
    public boolean skipCache;
    public boolean centerCrop;
    public boolean animate = true;
    public boolean crossFade;
    public Bitmap bitmap;
    public Drawable placeholder;
    public boolean noPlaceholder;
    public boolean dontAnimate;
    public boolean preload;
    public boolean skipMemoryCache;

    /**
     * Clears only the per-load flags; uri, url, bitmap, placeholder, centerCrop, crossFade and
     * skipMemoryCache are kept. headers is emptied in place, so any map shared with it is emptied
     * too.
     */
    public final void reset() {
        noPlaceholder = false;
        dontAnimate = false;
        preload = false;
        skipCache = false;
        animate = false;
        if (headers != null) headers.clear();
    }

    /** Clears the flags for a new load (see reset). */
    public final void prepare() {
        reset();
        // skipMemoryCache is the one flag reset leaves alone.
        skipMemoryCache = false;
    }
}
