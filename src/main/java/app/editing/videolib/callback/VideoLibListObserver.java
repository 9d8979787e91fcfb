/*
 * Refreshes the visible range of the video-library adapter whenever the observed data changes. It
 * passes the adapter's own payload and ignores the observed value.
 */
package app.editing.videolib.callback;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.material.videolib.VideoLibCategoryFragment;

import selnelio.medialib.ui.adapter.MaterialAdapter;

/**
 * 列表结果观察
 */
public final class VideoLibListObserver implements Observer {

    public final VideoLibCategoryFragment fragment;

    public VideoLibListObserver(VideoLibCategoryFragment videoLibCategoryFragment) {
        this.fragment = videoLibCategoryFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MaterialAdapter adapter = fragment.getAdapter();
        adapter.notifyRangeChanged(false, adapter.getPayload());
    }
}
