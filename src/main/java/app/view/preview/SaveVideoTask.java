/*
 * Runnable that passes the name and the media id, as a string, to MediaUtils.insertVideo, then
 * shows a success toast. No result of the insert is checked before the toast is shown.
 */
package app.view.preview;

import app.media.MediaUtils;
import app.util.AppUtils;

import com.prilanor.android.module.widget.preview.VideoPlayActivity;

public final class SaveVideoTask implements Runnable {

    public final VideoPlayActivity activity;

    public final String name;

    public final long mediaId;

    @Override
    public final void run() {
        MediaUtils.insertVideo(activity.getAppContext(), "videoapp", name, String.valueOf(mediaId), "", false);
        AppUtils.showToast(activity, "保存成功");
    }

    public SaveVideoTask(VideoPlayActivity activity, String name, long mediaId) {
        this.activity = activity;
        this.name = name;
        this.mediaId = mediaId;
    }
}
