/*
 * Callback that ignores the loaded font, used by fetchFontList to warm the cache in the
 * background.
 */
package font.loader;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;

final class NoopTypefaceCallback implements ValueCallback<TypefaceInfo>, Serializable {

    public static final NoopTypefaceCallback INSTANCE = new NoopTypefaceCallback();

    @Override
    public void onComplete(TypefaceInfo typefaceInfo) {

    }
}
