/*
 * Holds no list item: the loaded typeface is only forwarded to the adapter's selector, through a
 * TypefaceNotifyTask posted on the adapter's handler, with no row redraw or checked-state test.
 */
package app.editing.input.font.listener;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.design.input.font.InputFontListAdapter;

import selnelio.medialib.module.meta.TypefaceInfo;

/**
 字体加载完成后，在主线程将字体回调给选择监听
 */
public final class TypefaceLoadCallback implements ValueCallback<TypefaceInfo> {
    /**
     字体项数据适配器
     */
    public final InputFontListAdapter adapter;

    public TypefaceLoadCallback(InputFontListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     字体加载回调
     */
    @Override
    public final void onComplete(TypefaceInfo typeface) {
        InputFontListAdapter adapter = this.adapter;
        TypefaceInfo mTypeface = (TypefaceInfo) typeface;
        adapter.handler.post(new TypefaceNotifyTask(adapter, mTypeface));
    }
}
