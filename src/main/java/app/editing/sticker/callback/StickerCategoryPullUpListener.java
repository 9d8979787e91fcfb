package app.editing.sticker.callback;

import android.view.View;

import app.view.drag.ViewRefreshCallback;

import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

/**
 * Refresh callback that calls loadPage(false), the counterpart of the release handler's
 * loadPage(true).
 */
public final class StickerCategoryPullUpListener implements ViewRefreshCallback {
    public final StickerCategoryFragment fragment;

    public StickerCategoryPullUpListener(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onRefresh(View view) {
        this.fragment.loadPage(false);
    }
}
