/*
 * Callback for extracting an already-downloaded font after a click; it posts
 * NotifyTypefaceRunnable to the adapter's handler, so the select callback gets the font on that
 * thread.
 */
package media.typeface.adapter;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;

final class FontExtractCallback implements ValueCallback<TypefaceInfo>, Serializable {
    private final TypefaceAdapter adapter;

    FontExtractCallback(TypefaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(TypefaceInfo value) {
        adapter.handler.post(new NotifyTypefaceRunnable(adapter, value));
    }
}
