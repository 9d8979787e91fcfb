package app.template.filter;

import android.view.View;

import app.view.drag.ViewRefreshCallback;

import com.selvinor.SelneLio.module.template.ui.BaseVideoCollectActivity;

/**
 * Turns a pull-to-refresh on the video collection page into a reload of its list.
 */
public final class VideoCollectScrollCallback implements ViewRefreshCallback {
    public final BaseVideoCollectActivity activity;

    public VideoCollectScrollCallback(BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override // app.view.drag.ViewRefreshCallback
    public final void onRefresh(View view) {
        // Refresh passes false, while the page-state click handler reloads with true.
        this.activity.loadCollectList(false);
    }
}
