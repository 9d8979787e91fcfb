/*
 * Pool task that loadFont runs right after a successful unzip: it builds and caches the Typeface
 * through saveCache, then calls the callback.
 */
package font.loader;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

final class TypefaceCacheTask implements Runnable {
    private final TypefaceInfo typeface;
    private final ValueCallback<TypefaceInfo> callback;
    private final String fontKey;

    public TypefaceCacheTask(TypefaceInfo typeface, String fontKey, ValueCallback<TypefaceInfo> callback) {
        this.typeface = typeface;
        this.fontKey = fontKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        FontManager.saveCache(typeface.fontName, fontKey, null);
        // Called even if Typeface creation failed; the outcome shows only through
        // FontManager.isCached.
        callback.onComplete(typeface);
    }
}
