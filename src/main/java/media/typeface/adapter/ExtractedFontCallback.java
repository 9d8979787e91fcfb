/*
 * Callback for a font that has finished extracting after download; it posts an ItemRefreshRunnable
 * to the adapter's handler, so the row refresh and any selection report run on that handler's
 * thread.
 */
package media.typeface.adapter;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;

final class ExtractedFontCallback implements ValueCallback<TypefaceInfo>, Serializable {
    private final TypefaceAdapter.TypefaceViewHolder viewHolder;

    ExtractedFontCallback(TypefaceAdapter.TypefaceViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onComplete(TypefaceInfo value) {
        viewHolder.adapter.handler.post(new ItemRefreshRunnable(viewHolder, value));
    }
}
