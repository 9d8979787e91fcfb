package app.tpl.album.identify;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.DesignerAPI;
import com.prilanor.android.module.designer.DesignerService;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;

import app.media.api.PlayerCallback;

/**
 * Maps player-style callbacks to the loading UI of a media page. onStart shows a forced
 * "downloading" loader, and onMuted hides it, finishing the page when its flag is true. The other
 * callbacks do nothing.
 */
public class DownloadLoadingHelper implements PlayerCallback {

    public final MediaPagerBase activity;

    public DownloadLoadingHelper(MediaPagerBase activity) {
        this.activity = activity;
    }

    /**
     * Set to true just before onMuted finishes the page; nothing here sets it back to false.
     */
    public boolean finished = false;

    @Override
    public void onConnected() {

    }

    @Override
    public void onStart() {
        activity.showForceLoading(activity.getAppString(R.string.downloading));
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onMuted(boolean muted) {
        activity.hideLoading();
        if (muted) {
            finished = true;
            activity.finish(null);
        }
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onComplete() {

    }

    @AutoWired
    public transient DesignerAPI designerApi = DesignerService.INSTANCE;
}
