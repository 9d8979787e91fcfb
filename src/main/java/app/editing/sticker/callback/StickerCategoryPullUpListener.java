/*
 * Refresh callback for a sticker category list that calls the fragment's loadData with false, the
 * opposite flag to the pull-down release listener; the view argument is not used.
 */
package app.editing.sticker.callback;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import android.view.View;

import app.view.drag.ViewRefreshCallback;

import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

public final class StickerCategoryPullUpListener implements ViewRefreshCallback<RecyclerViewWrapper> {
    public final StickerCategoryFragment fragment;

    public StickerCategoryPullUpListener(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onRefresh(RecyclerViewWrapper view) {
        this.fragment.loadData(false);
    }
}
