/*
 * Scroll-idle listener that asks the sticker fragment to load more stickers when no load is in
 * progress and the fragment has a sid.
 */
package app.tpl.sticker.binding;

import android.text.TextUtils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.edit.sticker.ui.StickerListFragment;

public final class StickerLoadListener implements RecyclerViewWrapper.ScrollIdleListener {
    public final StickerListFragment fragment;
    @Override
    public final void onScrollIdle() {
        StickerListFragment fragment = this.fragment;
        // TextUtils.isEmpty counts both a null sid and an empty sid as missing, so neither starts
        // a load.
        if (!fragment.loading && !TextUtils.isEmpty(fragment.sid)) {
            fragment.loadStickers();
        }
    }

    public StickerLoadListener(StickerListFragment fragment) {
        this.fragment = fragment;
    }
}
