/*
 * Requests another page from the fragment when a drag is released. It calls loadData with true
 * whatever the view or drag mode. The refresh listener uses false instead.
 */
package app.editing.videolib.callback;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;
import com.selvinor.module.editing.material.videolib.VideoLibCategoryFragment;

import app.view.drag.ReleaseListener;

/**
 * 加载更多
 */
public final class VideoLibLoadMoreListener implements ReleaseListener {

    public final VideoLibCategoryFragment fragment;

    public VideoLibLoadMoreListener(VideoLibCategoryFragment videoLibCategoryFragment) {
        this.fragment = videoLibCategoryFragment;
    }

    @Override
    public final void onDragReleased(View view, Mode mode) {
        VideoLibCategoryFragment videoLibCategoryFragment = fragment;
        // Neither the released view nor the mode affects the call.
        videoLibCategoryFragment.loadData(true);
    }
}
