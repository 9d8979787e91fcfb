/*
 * Runs after a font item's typeface finishes loading. It redraws that item's row and, if the
 * loaded typeface is the adapter's checked one, passes it to the adapter's selector.
 */
package app.editing.input.font.listener;

import com.selvinor.module.editing.design.input.font.InputFontListAdapter;

import selnelio.medialib.module.meta.TypefaceInfo;

import app.recycler.adapter.ItemHolder;

/**
 刷新字体列表项，选中时回调该字体
 */
public final class FontItemUpdateTask implements Runnable {
    public final InputFontListAdapter adapter;
    public final InputFontListAdapter.FontViewHolder item;
    public final TypefaceInfo typeface;

    public FontItemUpdateTask(InputFontListAdapter adapter, InputFontListAdapter.FontViewHolder item,
                                     TypefaceInfo typeface) {
        this.adapter = adapter;
        this.item = item;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        InputFontListAdapter adapter = this.adapter;
        InputFontListAdapter.FontViewHolder item = this.item;
        ItemHolder mItem = item;
        TypefaceInfo typeface = this.typeface;
        // The position comes from the holder when the task runs, so the redrawn row is wherever
        // the holder sits at that moment.
        adapter.notifyItemChanged(mItem.getPosition());
        boolean itemChecked = adapter.isItemChecked(typeface);
        // Loads for unchecked fonts only refresh their row and never reach the selector.
        if (itemChecked) {
            adapter.selector.onComplete(typeface);
        }
    }
}
