/*
 * Runnable posted by TypefaceLoadCallback that hands its stored typeface to the adapter's selector
 * when run. The selector is read from the adapter at run time, not at construction.
 */
package app.editing.input.font.listener;

import com.selvinor.module.editing.design.input.font.InputFontListAdapter;

import selnelio.medialib.module.meta.TypefaceInfo;

/**
 * 将字体回调给选择监听
 */
public final class TypefaceNotifyTask implements Runnable {
    public TypefaceNotifyTask(InputFontListAdapter adapter, TypefaceInfo typeface) {
        this.adapter = adapter;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        InputFontListAdapter adapter = this.adapter;
        TypefaceInfo typeface = this.typeface;
        adapter.selector.onComplete(typeface);
    }

    public final InputFontListAdapter adapter;
    public final TypefaceInfo typeface;
}
