/*
 * Receives the loaded typeface for one font list item. It hands the row update to the adapter's
 * handler by posting a FontItemUpdateTask that carries the adapter, the item and the typeface.
 */
package app.editing.input.font.listener;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.design.input.font.InputFontListAdapter;

import selnelio.medialib.module.meta.TypefaceInfo;

/**
 字体加载结果回调
 */
public final class FontLoadCallback implements ValueCallback<TypefaceInfo> {
    public final InputFontListAdapter adapter;
    public final InputFontListAdapter.FontViewHolder item;

    public FontLoadCallback(InputFontListAdapter adapter, InputFontListAdapter.FontViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onComplete(TypefaceInfo obj) {
        InputFontListAdapter adapter = this.adapter;
        InputFontListAdapter.FontViewHolder item = this.item;
        TypefaceInfo typeface = (TypefaceInfo) obj;
        // The work is posted rather than done here, so the row redraw and selector call run on the
        // handler's thread.
        adapter.handler.post(new FontItemUpdateTask(adapter, item, typeface));
    }
}
