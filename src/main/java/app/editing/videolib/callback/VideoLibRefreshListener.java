/*
 * Reloads the video-library list on pull-to-refresh by calling loadData with false. The load-more
 * and retry listeners pass true.
 */
package app.editing.videolib.callback;

import android.view.View;

import com.selvinor.module.editing.material.videolib.VideoLibCategoryFragment;

import app.view.drag.ViewRefreshCallback;

/**
 * 刷新监听
 */
public final class VideoLibRefreshListener implements ViewRefreshCallback {

    public final VideoLibCategoryFragment fragment;

    public VideoLibRefreshListener(VideoLibCategoryFragment videoLibCategoryFragment) {
        this.fragment = videoLibCategoryFragment;
    }

    @Override
    public final void onRefresh(View view) {
        fragment.loadData(false);
    }
}
