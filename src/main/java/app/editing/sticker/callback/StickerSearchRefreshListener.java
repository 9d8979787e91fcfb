/*
 * Re-runs the fragment's sticker search, passing false, when the list is pulled to refresh. The
 * refreshed view itself is ignored.
 */
package app.editing.sticker.callback;

import android.view.View;

import app.view.drag.ViewRefreshCallback;

import com.selvinor.module.editing.material.sticker.StickerSearchFragment;

/**
 * 刷新监听
 */
public final class StickerSearchRefreshListener implements ViewRefreshCallback {

    public final StickerSearchFragment fragment;

    public StickerSearchRefreshListener(StickerSearchFragment stickerSearchFragment) {
        this.fragment = stickerSearchFragment;
    }

    @Override
    public final void onRefresh(View view) {
        fragment.searchStickers(false);
    }
}
