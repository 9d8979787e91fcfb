/*
 * Drag release listener for a sticker category list that reloads it by calling the fragment's
 * loadData with true. The view and the release Mode are ignored, so every release mode has the
 * same effect.
 */
package app.editing.sticker.callback;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import android.view.View;

import app.view.drag.ReleaseListener;

import com.prilanor.android.view.draglib.Mode;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

public final class StickerCategoryPullDownListener implements ReleaseListener<RecyclerViewWrapper> {
    public final StickerCategoryFragment fragment;

    public StickerCategoryPullDownListener(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onDragReleased(RecyclerViewWrapper view, Mode mode) {
        this.fragment.loadData(true);
    }
}
