/*
 * Pool task that loadFont runs for an already unzipped font: it builds and caches the Typeface
 * through saveCache, then calls the callback.
 */
package font.loader;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

final class TypefaceCacheRunner implements Runnable {
    private final TypefaceInfo typeface;
    private final ValueCallback<TypefaceInfo> callback;
    private final String fontKey;

    public TypefaceCacheRunner(TypefaceInfo typeface, String fontKey, ValueCallback<TypefaceInfo> callback) {
        this.typeface = typeface;
        this.fontKey = fontKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        FontManager.saveCache(typeface.fontName, fontKey, null);
        // Reached even when saveCache failed to create a Typeface, because that failure is
        // swallowed.
        callback.onComplete(typeface);
    }
}
