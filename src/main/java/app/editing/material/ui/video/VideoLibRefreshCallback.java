/*
 * Connects the list's pull-to-refresh to the video library fragment by reloading its data with
 * false on each refresh. The view passed in is not used.
 */
package app.editing.material.ui.video;

import android.view.View;

import com.selvinor.module.editing.material.old.videolib.VideoLibListFragment;

import app.view.drag.ViewRefreshCallback;

public final class VideoLibRefreshCallback implements ViewRefreshCallback {

    public final VideoLibListFragment fragment;

    public VideoLibRefreshCallback(
            VideoLibListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void onRefresh(View view) {
        final VideoLibListFragment _this = fragment;
        _this.loadData(false);
    }
}
